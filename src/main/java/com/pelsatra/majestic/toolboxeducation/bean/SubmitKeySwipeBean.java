/*
 * Holds one key-swipe submission: an email, date and time header and a list of AddKeySwipe rows,
 * one register entry per row. All values are Strings stored exactly as set, with no checks, so an
 * unset field reads as null. AddKeySwipe is a non-static inner class, so each row must be created
 * from an existing SubmitKeySwipeBean, as in bean.new AddKeySwipe().
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Key-swipe register sent to insert_key_swipe_data.
 */
public class SubmitKeySwipeBean {
    /**
     * The header carries no user, facility or state id; those values live only on each row.
     */
    private String email, date, time;
    /**
     * Null until setKeySwipeData is called; the getter hands back this same list, so changes made
     * through it alter the bean.
     */
    private ArrayList<AddKeySwipe> keySwipeData;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<AddKeySwipe> getKeySwipeData() {
        return keySwipeData;
    }

    public void setKeySwipeData(ArrayList<AddKeySwipe> keySwipeData) {
        this.keySwipeData = keySwipeData;
    }

    /**
     * Being an inner class, each row keeps a reference to the enclosing bean and needs one to be
     * constructed.
     */
    public class AddKeySwipe {
        /**
         * noOfKeys is a String, not a number, so a count such as "3" is never parsed or
         * range-checked here. keyIssuedDate, dateTime and created_date are free text in the same
         * way. is_deleted is a String whose allowed values this class does not define.
         */
        private String id, stateId, stateName, facilityId, facilityName, trainerId, trainerName, staffName, keyIssuedDate, noOfKeys, swipeRegNumber, personIssuingKeys, keptKeyAtEnd, dateTime, created_date, is_deleted;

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

        public String getTrainerId() {
            return trainerId;
        }

        public void setTrainerId(String trainerId) {
            this.trainerId = trainerId;
        }

        public String getTrainerName() {
            return trainerName;
        }

        public void setTrainerName(String trainerName) {
            this.trainerName = trainerName;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getKeyIssuedDate() {
            return keyIssuedDate;
        }

        public void setKeyIssuedDate(String keyIssuedDate) {
            this.keyIssuedDate = keyIssuedDate;
        }

        public String getNoOfKeys() {
            return noOfKeys;
        }

        public void setNoOfKeys(String noOfKeys) {
            this.noOfKeys = noOfKeys;
        }

        public String getSwipeRegNumber() {
            return swipeRegNumber;
        }

        public void setSwipeRegNumber(String swipeRegNumber) {
            this.swipeRegNumber = swipeRegNumber;
        }

        public String getPersonIssuingKeys() {
            return personIssuingKeys;
        }

        public void setPersonIssuingKeys(String personIssuingKeys) {
            this.personIssuingKeys = personIssuingKeys;
        }

        public String getKeptKeyAtEnd() {
            return keptKeyAtEnd;
        }

        public void setKeptKeyAtEnd(String keptKeyAtEnd) {
            this.keptKeyAtEnd = keptKeyAtEnd;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(String is_deleted) {
            this.is_deleted = is_deleted;
        }
    }
}
