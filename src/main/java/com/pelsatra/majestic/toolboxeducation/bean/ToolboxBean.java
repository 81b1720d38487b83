/*
 * Holds a reply with a success value kept as a String, a message, and a list of Result rows, each
 * giving an id, title, state id and video link. Every field is read and written only through plain
 * getters and setters, and the list stays null until set.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Server reply: a String success value, a message and a list of inner Result rows.
 */
public class ToolboxBean {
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
     * A non-static inner class, so each Result needs an enclosing ToolboxBean instance to exist.
     */
    public class Result {
        private String id, title, state_id, video_link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getState_id() {
            return state_id;
        }

        public void setState_id(String state_id) {
            this.state_id = state_id;
        }

        public String getVideo_link() {
            return video_link;
        }

        public void setVideo_link(String video_link) {
            this.video_link = video_link;
        }

        /**
         * Returns the title alone, so any code that shows a Result through toString shows its
         * title. It returns null when no title has been set.
         */
        @Override
        public String toString() {
            return title;
        }
    }
}
