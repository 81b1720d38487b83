/*
 * Holds a reply that lists KPI measures, each with an id, a title, measure data, a target, an
 * actual value and a result, beside a success string and a message. These are the same six fields
 * that AddKPIReportBean.KPIReportPDF sends, so a row can be copied across field by field.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Server reply: a String success value, a message and a list of inner Result rows.
 */
public class KPIReportBean {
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
         * target, actual and result are strings, so any numeric comparison needs explicit parsing.
         * This inner result is a per-measure value, separate from the outer result list.
         */
        private String id, measure_title, measure_data, target, actual, result;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMeasure_title() {
            return measure_title;
        }

        public void setMeasure_title(String measure_title) {
            this.measure_title = measure_title;
        }

        public String getMeasure_data() {
            return measure_data;
        }

        public void setMeasure_data(String measure_data) {
            this.measure_data = measure_data;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getActual() {
            return actual;
        }

        public void setActual(String actual) {
            this.actual = actual;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
