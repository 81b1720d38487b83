/*
 * Holds one immunisation record as plain String fields, each with a getter and a setter and no
 * other logic; ImmunisationBean groups a list of these for one submission.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

/**
 * One row of the immunisation register; id "0" is a new row, isDeleted "0" a live one.
 */
public class AddImmunisation {
    /**
     * All thirteen fields are Strings, so the date, the ids and the isDeleted flag get no type or
     * range checks, and a setter stores exactly what it gets, null included. State and facility
     * are each kept as both an id and a name, so a row can be shown and sent without a lookup. If
     * the object is serialized with Gson's default naming, each field name becomes its JSON key,
     * so renaming a field changes the data sent.
     */
    private String id, stateId, stateName, facilityId, facilityName, userId, staffName, dateOfVaccination, vaccinationType, vaccinationTypeSelection, comment, evidencePhoto, isDeleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getDateOfVaccination() {
        return dateOfVaccination;
    }

    public void setDateOfVaccination(String dateOfVaccination) {
        this.dateOfVaccination = dateOfVaccination;
    }

    public String getVaccinationType() {
        return vaccinationType;
    }

    public void setVaccinationType(String vaccinationType) {
        this.vaccinationType = vaccinationType;
    }

    public String getVaccinationTypeSelection() {
        return vaccinationTypeSelection;
    }

    public void setVaccinationTypeSelection(String vaccinationTypeSelection) {
        this.vaccinationTypeSelection = vaccinationTypeSelection;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEvidencePhoto() {
        return evidencePhoto;
    }

    public void setEvidencePhoto(String evidencePhoto) {
        this.evidencePhoto = evidencePhoto;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
