/*
 * Holds one equipment submission as plain text: a header naming the user, email, trainer,
 * facility, state, title, date and time, plus a list of AddEquipment rows. Callers fill it through
 * the setters and read it back through the getters. No method checks, converts or copies a value,
 * so every field is null until set and each list is the very object passed in. AddEquipment is a
 * non-static inner class, so a row can only be created from an existing SubmitEquipmentBean
 * instance, as in bean.new AddEquipment().
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Equipment list sent to insert_equipment_details.
 */
public class SubmitEquipmentBean {
    /**
     * Every header value, ids and dates included, is a String kept exactly as set; nothing parses
     * the date or time, so their format is whatever the caller supplies.
     */
    private String user_id, email, trainerName, facility_id, facility_name, state_id, state_name, title, date, time;
    /**
     * Null until setEquipmentArrayList is called; an empty list and a null list stay distinct,
     * since nothing here turns one into the other.
     */
    private ArrayList<AddEquipment> equipmentArrayList;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
    }

    public String getFacility_id() {
        return facility_id;
    }

    public void setFacility_id(String facility_id) {
        this.facility_id = facility_id;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean's rows.
     */
    public ArrayList<AddEquipment> getEquipmentArrayList() {
        return equipmentArrayList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setEquipmentArrayList(ArrayList<AddEquipment> equipmentArrayList) {
        this.equipmentArrayList = equipmentArrayList;
    }

    /**
     * As an inner class, each row holds a hidden reference to the bean that created it and cannot
     * be built without one.
     */
    public class AddEquipment {
        /**
         * Each row repeats state, facility, user and trainer values that the header also holds,
         * but the two sets are separate fields and nothing keeps them equal. The check results,
         * wheelIntact through partsIntact, and isDeleted are Strings as well, so any flag encoding
         * is left to whoever sets them.
         */
        private String id, stateId, stateName, facilityId, facilityName, userId, trainerName, equipment, serialNo, testTagDate, testTagNo, wheelIntact, machineIsClean, electricallyFunction, partsIntact, isDeleted;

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

        public String getTrainerName() {
            return trainerName;
        }

        public void setTrainerName(String trainerName) {
            this.trainerName = trainerName;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getTestTagDate() {
            return testTagDate;
        }

        public void setTestTagDate(String testTagDate) {
            this.testTagDate = testTagDate;
        }

        public String getTestTagNo() {
            return testTagNo;
        }

        public void setTestTagNo(String testTagNo) {
            this.testTagNo = testTagNo;
        }

        public String getWheelIntact() {
            return wheelIntact;
        }

        public void setWheelIntact(String wheelIntact) {
            this.wheelIntact = wheelIntact;
        }

        public String getMachineIsClean() {
            return machineIsClean;
        }

        public void setMachineIsClean(String machineIsClean) {
            this.machineIsClean = machineIsClean;
        }

        public String getElectricallyFunction() {
            return electricallyFunction;
        }

        public void setElectricallyFunction(String electricallyFunction) {
            this.electricallyFunction = electricallyFunction;
        }

        public String getPartsIntact() {
            return partsIntact;
        }

        public void setPartsIntact(String partsIntact) {
            this.partsIntact = partsIntact;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }
    }
}
