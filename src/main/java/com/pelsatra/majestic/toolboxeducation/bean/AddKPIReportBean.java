/*
 * Holds a KPI report for one facility, month and year as strings, plus a list of per-measure rows
 * of the inner KPIReportPDF type; it only stores values.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * KPI report sent to add_kpi_report.
 */
public class AddKPIReportBean {
    /**
     * With Gson's default naming, the snake-case field names are the JSON keys, so renaming a
     * field changes the request.
     */
    private String facility_id, month, year;
    /**
     * Stored by reference and null until setKpi_report_pdf is called.
     */
    private ArrayList<KPIReportPDF> kpi_report_pdf;

    public String getFacility_id() {
        return facility_id;
    }

    public void setFacility_id(String facility_id) {
        this.facility_id = facility_id;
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

    public ArrayList<KPIReportPDF> getKpi_report_pdf() {
        return kpi_report_pdf;
    }

    public void setKpi_report_pdf(ArrayList<KPIReportPDF> kpi_report_pdf) {
        this.kpi_report_pdf = kpi_report_pdf;
    }

    /**
     * A non-static inner class, so code that creates one needs an AddKPIReportBean instance
     * (outer.new KPIReportPDF()). It holds the same six measure fields as KPIReportBean.Result, so
     * a received measure can be copied field by field into a row to send.
     */
    public class KPIReportPDF {
        private String id, actual, measure_data, measure_title, result, target;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActual() {
            return actual;
        }

        public void setActual(String actual) {
            this.actual = actual;
        }

        public String getMeasure_data() {
            return measure_data;
        }

        public void setMeasure_data(String measure_data) {
            this.measure_data = measure_data;
        }

        public String getMeasure_title() {
            return measure_title;
        }

        public void setMeasure_title(String measure_title) {
            this.measure_title = measure_title;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
