/*
 * Gathers one competency assessment: state, facility, education and education type ids, a user id
 * and an employee id, an overall is_competent value, a comment, and a signature string, plus a
 * list of per-item Competency rows. The class holds values only, and no field is checked or
 * converted.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Competency form sent to insert_competency; signature is a base64 PNG.
 */
public class SubmitCompetencyBean {
    /**
     * is_competent is a String, not a boolean, so its allowed values are set by whoever fills it;
     * user_id and employee_id are separate ids and must not be swapped.
     */
    private String state_id, facility_id, education_id, education_type_id, user_id, employee_id, is_competent, comment, signature;
    /**
     * Null until set; the list is stored by reference.
     */
    private ArrayList<Competency> competency;

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getFacility_id() {
        return facility_id;
    }

    public void setFacility_id(String facility_id) {
        this.facility_id = facility_id;
    }

    public String getEducation_id() {
        return education_id;
    }

    public void setEducation_id(String education_id) {
        this.education_id = education_id;
    }

    public String getEducation_type_id() {
        return education_type_id;
    }

    public void setEducation_type_id(String education_type_id) {
        this.education_type_id = education_type_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getIs_competent() {
        return is_competent;
    }

    public void setIs_competent(String is_competent) {
        this.is_competent = is_competent;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public ArrayList<Competency> getCompetency() {
        return competency;
    }

    public void setCompetency(ArrayList<Competency> competency) {
        this.competency = competency;
    }

    /**
     * Each row has its own comment, separate from the form-level comment. As a non-static inner
     * class, it needs an enclosing SubmitCompetencyBean (outer.new Competency()) to be created in
     * code.
     */
    public class Competency {
        private String id, competent_type, comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompetent_type() {
            return competent_type;
        }

        public void setCompetent_type(String competent_type) {
            this.competent_type = competent_type;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
