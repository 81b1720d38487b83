/*
 * Groups an email, a date string and a time string with the list of AddImmunisation rows that go
 * out together in one submission.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Immunisation register sent to insert_immunisation_data.
 */
public class ImmunisationBean {
    private String email, date, time;
    /**
     * The list is stored by reference, so rows added to the caller's list after
     * setImmunisationData are included; it is null until set.
     */
    private ArrayList<AddImmunisation> immunisationData;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<AddImmunisation> getImmunisationData() {
        return immunisationData;
    }

    public void setImmunisationData(ArrayList<AddImmunisation> immunisationData) {
        this.immunisationData = immunisationData;
    }
}
