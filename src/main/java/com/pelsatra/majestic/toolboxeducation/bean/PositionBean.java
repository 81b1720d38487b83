/*
 * Holds a reply's success flag and message, both strings, and its list of Result rows of id and
 * name; the accessors store and return values as given, with no checks or copies.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Server reply: a String success value, a message and a list of inner Result rows.
 */
public class PositionBean {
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
     * Not static, so each Result needs an enclosing PositionBean, as in bean.new Result().
     */
    public class Result {
        private String id, name;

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

        /**
         * Returns the name alone, so a row prints as its name; it gives null when the name is
         * unset.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
