/*
 * Holds a reply that lists facilities, each with an id, a name and four survey hash-code strings
 * for cleaning and laundry, beside a success string and a message. Both the reply and its rows
 * implement Serializable, so a Result can go into an Intent as a serializable extra and be read
 * back on another screen. A Result renders as its facility name.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Facilities of a state, with the survey links of each; a Result travels as an intent extra.
 */
public class FacilityBean implements Serializable {
    /**
     * The fields are Strings, which are Serializable, so default Java serialization needs nothing
     * extra; no serialVersionUID is declared, so the JVM computes one from the class shape.
     */
    private String success, message;
    /**
     * ArrayList is Serializable, so the whole list is written along with the reply.
     */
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
     * Result is a non-static inner class, so serializing one also writes its enclosing
     * FacilityBean and that bean's whole list. The outer class must stay Serializable, or writing
     * a Result fails with NotSerializableException.
     */
    public class Result implements Serializable {
        /**
         * The four hash codes are opaque strings, two for cleaning and two for laundry, each pair
         * split into a plain and a questionnaire variant; this class never builds or checks them.
         */
        private String facility_id, facility_name, cleaning_survery_monkey_hash_code, laundry_survery_monkey_hash_code, cleaning_questionnaire_survery_monkey_hash_code, laundry_questionnaire_survery_monkey_hash_code;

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

        public String getCleaning_survery_monkey_hash_code() {
            return cleaning_survery_monkey_hash_code;
        }

        public void setCleaning_survery_monkey_hash_code(String cleaning_survery_monkey_hash_code) {
            this.cleaning_survery_monkey_hash_code = cleaning_survery_monkey_hash_code;
        }

        public String getLaundry_survery_monkey_hash_code() {
            return laundry_survery_monkey_hash_code;
        }

        public void setLaundry_survery_monkey_hash_code(String laundry_survery_monkey_hash_code) {
            this.laundry_survery_monkey_hash_code = laundry_survery_monkey_hash_code;
        }

        public String getCleaning_questionnaire_survery_monkey_hash_code() {
            return cleaning_questionnaire_survery_monkey_hash_code;
        }

        public void setCleaning_questionnaire_survery_monkey_hash_code(String cleaning_questionnaire_survery_monkey_hash_code) {
            this.cleaning_questionnaire_survery_monkey_hash_code = cleaning_questionnaire_survery_monkey_hash_code;
        }

        public String getLaundry_questionnaire_survery_monkey_hash_code() {
            return laundry_questionnaire_survery_monkey_hash_code;
        }

        public void setLaundry_questionnaire_survery_monkey_hash_code(String laundry_questionnaire_survery_monkey_hash_code) {
            this.laundry_questionnaire_survery_monkey_hash_code = laundry_questionnaire_survery_monkey_hash_code;
        }

        /**
         * Returning the facility name makes it the label in any toString-based list.
         */
        @Override
        public String toString() {
            return facility_name;
        }
    }
}
