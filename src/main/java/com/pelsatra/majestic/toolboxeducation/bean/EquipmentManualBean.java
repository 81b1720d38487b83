/*
 * Holds a reply that lists equipment manuals, each with an id, a name and a PDF link string,
 * beside a success string and a message; a Result renders as the manual name.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Server reply: a String success value, a message and a list of inner Result rows.
 */
public class EquipmentManualBean {
    private String success, message;
    /**
     * Null until assigned; the list is stored by reference.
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
        /**
         * The link is kept as a plain string, and no URL format is checked here.
         */
        private String id, manual_name, manual_pdf_link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getManual_name() {
            return manual_name;
        }

        public void setManual_name(String manual_name) {
            this.manual_name = manual_name;
        }

        public String getManual_pdf_link() {
            return manual_pdf_link;
        }

        public void setManual_pdf_link(String manual_pdf_link) {
            this.manual_pdf_link = manual_pdf_link;
        }

        /**
         * Only manual_name is returned, so a toString-labelled list shows names, and the link must
         * be read with getManual_pdf_link when an item is chosen.
         */
        @Override
        public String toString() {
            return manual_name;
        }
    }
}
