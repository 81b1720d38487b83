/*
 * Models the login reply: a success string, a message and a single result object, not a list as in
 * the other reply beans. The result carries the user's id, names, email and role id, together with
 * a list of states and a list of facilities, each facility tagged with its state id. LoginActivity
 * reads the reply with org.json and stores the result object as JSON text, so the login screen
 * does not fill this class.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Login reply; its result is the user that SharedObjects keeps as the logged-in user.
 */
public class LoginBean {
    private String success, message;
    /**
     * One Result, not a list; null until set.
     */
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {
        private String user_id, first_name, last_name, email, role_id;
        /**
         * Each entry pairs a state id with its name and country id. State_by_module_id shows as
         * the state name, so the list can back a state picker directly.
         */
        private ArrayList<State_by_module_id> state_by_module_id;
        /**
         * Each facility carries its own state_id, so the facilities for a chosen state can be
         * found by matching that id. Facilities has no toString override, so a name label must
         * come from getFacility_name.
         */
        private ArrayList<Facilities> facilities;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public ArrayList<State_by_module_id> getState_by_module_id() {
            return state_by_module_id;
        }

        public void setState_by_module_id(ArrayList<State_by_module_id> state_by_module_id) {
            this.state_by_module_id = state_by_module_id;
        }

        public ArrayList<Facilities> getFacilities() {
            return facilities;
        }

        public void setFacilities(ArrayList<Facilities> facilities) {
            this.facilities = facilities;
        }
    }

    /**
     * Declared in LoginBean rather than in Result, although only Result's lists hold it; as a
     * non-static inner class, it needs a LoginBean instance to be created in code.
     */
    public class State_by_module_id {
        private String state_id, country_id, state_name;

        public String getState_id() {
            return state_id;
        }

        public void setState_id(String state_id) {
            this.state_id = state_id;
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        /**
         * Returns state_name only; a null name gives null.
         */
        @Override
        public String toString() {
            return state_name;
        }
    }

    public class Facilities {
        private String state_id, facility_id, facility_name;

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

        public String getFacility_name() {
            return facility_name;
        }

        public void setFacility_name(String facility_name) {
            this.facility_name = facility_name;
        }
    }
}
