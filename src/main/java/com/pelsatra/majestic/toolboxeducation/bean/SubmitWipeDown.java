/*
 * Holds one wipe-down submission: header values for user, state, facility, wing, date, time and
 * employee, a signature, a time for each of several areas, and one list of WipeDown rows per area.
 * Each area's rows and its time are separate fields, set independently; nothing links a list to
 * its time or checks that both are present. Every field is null until its setter runs, and the
 * list setters keep the caller's list by reference rather than copying it.
 */
package com.pelsatra.majestic.toolboxeducation.bean;

import java.util.ArrayList;

/**
 * Preventive wipe-down checklist sent to insert_preventive_wipe_down_list; signature is a base64 PNG.
 */
public class SubmitWipeDown {
    /**
     * Seven areas, public hallway through outdoor seating, have a time field. Chapel and laundry
     * have lists but no matching time, so their rows travel without an area time.
     */
    private String user_id, state_id, facility_id, wing, date, time, employee_id, employee_name, signature, public_hallway_time, dining_room_time, front_foyer_time, lounge_area_time, staff_room_time, public_toilet_time, outdoor_seating_time;
    /**
     * Nine area lists, each of WipeDown rows whose title names a checklist item and whose value
     * marks it. A list left unset stays null, not empty.
     */
    private ArrayList<WipeDown> public_hallway, dining_room, front_foyer, lounge_area, staff_room, public_toilet, outdoor_seating, chapel, laundry;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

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

    public String getWing() {
        return wing;
    }

    public void setWing(String wing) {
        this.wing = wing;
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

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Holds the whole encoded image as one String, so it can be far longer than the other fields;
     * nothing here checks its encoding or size.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Like the other area times, this is free text that nothing parses or compares with the date
     * and time fields.
     */
    public String getPublic_hallway_time() {
        return public_hallway_time;
    }

    public void setPublic_hallway_time(String public_hallway_time) {
        this.public_hallway_time = public_hallway_time;
    }

    public String getDining_room_time() {
        return dining_room_time;
    }

    public void setDining_room_time(String dining_room_time) {
        this.dining_room_time = dining_room_time;
    }

    public String getFront_foyer_time() {
        return front_foyer_time;
    }

    public void setFront_foyer_time(String front_foyer_time) {
        this.front_foyer_time = front_foyer_time;
    }

    public String getLounge_area_time() {
        return lounge_area_time;
    }

    public void setLounge_area_time(String lounge_area_time) {
        this.lounge_area_time = lounge_area_time;
    }

    public String getStaff_room_time() {
        return staff_room_time;
    }

    public void setStaff_room_time(String staff_room_time) {
        this.staff_room_time = staff_room_time;
    }

    public String getPublic_toilet_time() {
        return public_toilet_time;
    }

    public void setPublic_toilet_time(String public_toilet_time) {
        this.public_toilet_time = public_toilet_time;
    }

    public String getOutdoor_seating_time() {
        return outdoor_seating_time;
    }

    public void setOutdoor_seating_time(String outdoor_seating_time) {
        this.outdoor_seating_time = outdoor_seating_time;
    }

    public ArrayList<WipeDown> getPublic_hallway() {
        return public_hallway;
    }

    /**
     * Stores the list by reference; editing the caller's list afterwards also edits this
     * submission.
     */
    public void setPublic_hallway(ArrayList<WipeDown> public_hallway) {
        this.public_hallway = public_hallway;
    }

    public ArrayList<WipeDown> getDining_room() {
        return dining_room;
    }

    public void setDining_room(ArrayList<WipeDown> dining_room) {
        this.dining_room = dining_room;
    }

    public ArrayList<WipeDown> getFront_foyer() {
        return front_foyer;
    }

    public void setFront_foyer(ArrayList<WipeDown> front_foyer) {
        this.front_foyer = front_foyer;
    }

    public ArrayList<WipeDown> getLounge_area() {
        return lounge_area;
    }

    public void setLounge_area(ArrayList<WipeDown> lounge_area) {
        this.lounge_area = lounge_area;
    }

    public ArrayList<WipeDown> getStaff_room() {
        return staff_room;
    }

    public void setStaff_room(ArrayList<WipeDown> staff_room) {
        this.staff_room = staff_room;
    }

    public ArrayList<WipeDown> getPublic_toilet() {
        return public_toilet;
    }

    public void setPublic_toilet(ArrayList<WipeDown> public_toilet) {
        this.public_toilet = public_toilet;
    }

    public ArrayList<WipeDown> getOutdoor_seating() {
        return outdoor_seating;
    }

    public void setOutdoor_seating(ArrayList<WipeDown> outdoor_seating) {
        this.outdoor_seating = outdoor_seating;
    }

    /**
     * Returns the stored list as is: null if setChapel was never called, and the same object, not
     * a copy, if it was.
     */
    public ArrayList<WipeDown> getChapel() {
        return chapel;
    }

    public void setChapel(ArrayList<WipeDown> chapel) {
        this.chapel = chapel;
    }

    public ArrayList<WipeDown> getLaundry() {
        return laundry;
    }

    public void setLaundry(ArrayList<WipeDown> laundry) {
        this.laundry = laundry;
    }
}
