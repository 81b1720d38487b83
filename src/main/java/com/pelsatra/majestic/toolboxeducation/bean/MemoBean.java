/*
 * Holds a reply that lists memos, each with an id, a memo id and a memo name, beside a success
 * string and a message; a Result renders as its memo name.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Server reply: a String success value, a message and a list of inner Result rows.
 */
public class MemoBean {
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

    public class Result {
        /**
         * id and memo_id are separate values, so code must pick the one its request expects.
         */
        private String id, memo_id, memo_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemo_id() {
            return memo_id;
        }

        public void setMemo_id(String memo_id) {
            this.memo_id = memo_id;
        }

        public String getMemo_name() {
            return memo_name;
        }

        public void setMemo_name(String memo_name) {
            this.memo_name = memo_name;
        }

        /**
         * Only the name is returned, so both ids stay hidden in a toString-labelled list.
         */
        @Override
        public String toString() {
            return memo_name;
        }
    }
}
