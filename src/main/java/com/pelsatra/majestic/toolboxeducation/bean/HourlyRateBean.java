/*
 * Holds one rate-lookup response made of a success value, a message and a list of Result rows.
 * Each row pairs a contract, classification, employment type and position, each given by both an
 * id and a name, with an hourly rate. All values are Strings, so a caller has to parse the rate
 * before using it in any calculation.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

public class HourlyRateBean {
    private String success;
    private String message;
    /**
     * This is the stored list itself, not a copy, and it is null until setResult is called.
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
     * Result is a non-static inner class, so building one outside this class needs an enclosing
     * HourlyRateBean instance.
     */
    public class Result {
        /**
         * These fields are private, so they are reached only through the accessors below, unlike
         * CompetencyBean.Result.
         */
        private String contract_id, classification_name, employment_type_name, position_name,
                hourly_per_rate, position_id, classification_id, employment_id;

        public String getContract_id() {
            return contract_id;
        }

        public void setContract_id(String contract_id) {
            this.contract_id = contract_id;
        }

        public String getClassification_name() {
            return classification_name;
        }

        public void setClassification_name(String classification_name) {
            this.classification_name = classification_name;
        }

        public String getEmployment_type_name() {
            return employment_type_name;
        }

        public void setEmployment_type_name(String employment_type_name) {
            this.employment_type_name = employment_type_name;
        }

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getHourly_per_rate() {
            return hourly_per_rate;
        }

        public void setHourly_per_rate(String hourly_per_rate) {
            this.hourly_per_rate = hourly_per_rate;
        }

        public String getPosition_id() {
            return position_id;
        }

        public void setPosition_id(String position_id) {
            this.position_id = position_id;
        }

        public String getClassification_id() {
            return classification_id;
        }

        public void setClassification_id(String classification_id) {
            this.classification_id = classification_id;
        }

        public String getEmployment_id() {
            return employment_id;
        }

        public void setEmployment_id(String employment_id) {
            this.employment_id = employment_id;
        }
    }
}
