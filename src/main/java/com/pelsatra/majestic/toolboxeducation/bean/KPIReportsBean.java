/*
 * Holds a reply that lists stored KPI reports, each with its id, facility id, inspection date,
 * month, year and a PDF link string, beside a success string and a message. Unlike KPIReportBean,
 * which lists single measures, each row here stands for a whole report.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Server reply: a String success value, a message and a list of inner Result rows.
 */
public class KPIReportsBean {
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
     * There is no toString override, so a view that labels rows by toString would show Object's
     * default text; display code must read the getters.
     */
    public class Result {
        /**
         * Every field is a String, so sorting by month and year or by date needs parsing first;
         * the PDF link is kept as given.
         */
        private String id, facility_id, kpi_inspection_date, month, year, kpi_inspection_pdf_link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFacility_id() {
            return facility_id;
        }

        public void setFacility_id(String facility_id) {
            this.facility_id = facility_id;
        }

        public String getKpi_inspection_date() {
            return kpi_inspection_date;
        }

        public void setKpi_inspection_date(String kpi_inspection_date) {
            this.kpi_inspection_date = kpi_inspection_date;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getKpi_inspection_pdf_link() {
            return kpi_inspection_pdf_link;
        }

        public void setKpi_inspection_pdf_link(String kpi_inspection_pdf_link) {
            this.kpi_inspection_pdf_link = kpi_inspection_pdf_link;
        }
    }
}
