/*
 * Holds one response made of a success value, a message and a list of Result entries. Each entry
 * keeps the strings for a single item (ids, names, text content, video and PDF links, competency
 * and assessment values) plus a mutable checkedId. Every value, including ids and flags, is a
 * String, so callers convert them as needed.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

public class CompetencyBean {
    private String success;
    private String message;
    /**
     * The getter returns the same list reference that setResult stored, so callers that change it
     * change this bean; it is null until set.
     */
    private ArrayList<Result> result;

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Result is a non-static inner class, so an instance made outside this class needs an
     * enclosing CompetencyBean, for example outer.new Result().
     */
    public class Result {
        /**
         * These fields have no access modifier, so code in the same package can read or write them
         * directly and skip the accessors.
         */
        String id, name, intro_content, video_link, further_action_content, competentType, pdf_link,
                is_competent, criteria, comment, education_type_id, toolbox_id, assessment, video_link2;

        public String getPdf_link() {
            return pdf_link;
        }

        public void setPdf_link(String pdf_link) {
            this.pdf_link = pdf_link;
        }

        public String getCompetentType() {
            return competentType;
        }

        public void setCompetentType(String competentType) {
            this.competentType = competentType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro_content() {
            return intro_content;
        }

        public void setIntro_content(String intro_content) {
            this.intro_content = intro_content;
        }

        public String getVideo_link() {
            return video_link;
        }

        public void setVideo_link(String video_link) {
            this.video_link = video_link;
        }

        public String getIs_competent() {
            return is_competent;
        }

        public void setIs_competent(String is_competent) {
            this.is_competent = is_competent;
        }

        public String getFurther_action_content() {
            return further_action_content;
        }

        public void setFurther_action_content(String further_action_content) {
            this.further_action_content = further_action_content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEducation_type_id() {
            return education_type_id;
        }

        public void setEducation_type_id(String education_type_id) {
            this.education_type_id = education_type_id;
        }

        public String getToolbox_id() {
            return toolbox_id;
        }

        public void setToolbox_id(String toolbox_id) {
            this.toolbox_id = toolbox_id;
        }

        public String getAssessment() {
            return assessment;
        }

        public void setAssessment(String assessment) {
            this.assessment = assessment;
        }

        public String getCriteria() {
            return criteria;
        }

        public void setCriteria(String criteria) {
            this.criteria = criteria;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getVideo_link2() {
            return video_link2;
        }

        public void setVideo_link2(String video_link2) {
            this.video_link2 = video_link2;
        }

        /**
         * Unlike the other fields, checkedId is a public int with no accessors. It starts at -1
         * and changes only when other code assigns it.
         */
        public int checkedId=-1;
    }
}
