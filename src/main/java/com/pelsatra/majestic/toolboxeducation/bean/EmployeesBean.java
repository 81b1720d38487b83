/*
 * Holds a reply that lists employees by id, first name and last name, beside a success string and
 * a message; the only logic is Result.toString, which builds the display name.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Server reply: a String success value, a message and a list of inner Result rows.
 */
public class EmployeesBean {
    private String success, message;
    /**
     * Kept by reference and null until assigned.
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

    public class Result {
        private String id, first_name, last_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        /**
         * The last name is added only when present. First "Jo" with last "Ray" gives "Jo Ray",
         * while a null or empty last name gives just "Jo", with no trailing space.
         */
        @Override
        public String toString() {
            return last_name == null || last_name.isEmpty() ? first_name : first_name + " " + last_name;
        }
    }
}
