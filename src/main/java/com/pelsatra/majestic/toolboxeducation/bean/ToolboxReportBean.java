/*
 * Holds a reply with a String success value, a message, and a list of Result rows, each naming a
 * person, an education, a creation date and a PDF link. All values are Strings stored as set, and
 * the list is null until set.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Server reply: a String success value, a message and a list of inner Result rows.
 */
public class ToolboxReportBean {
    private String success, message;
    private ArrayList<Result> result;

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

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    /**
     * A non-static inner class. Unlike the Result classes of the other reply beans, it does not
     * override toString, so its text form is Object's default class name and hash.
     */
    public class Result {
        private String id, name, education_name, created_date, edu_pdf_link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEducation_name() {
            return education_name;
        }

        public void setEducation_name(String education_name) {
            this.education_name = education_name;
        }

        /**
         * The creation date is returned as the stored String, never parsed, so its format is
         * whatever was set.
         */
        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getEdu_pdf_link() {
            return edu_pdf_link;
        }

        public void setEdu_pdf_link(String edu_pdf_link) {
            this.edu_pdf_link = edu_pdf_link;
        }
    }
}
