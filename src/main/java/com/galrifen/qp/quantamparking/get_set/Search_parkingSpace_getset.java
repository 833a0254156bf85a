/*
 * Mutable bean of eleven string fields, each with a getter and setter and no other behavior. It
 * carries post_id, owner_id, post_type and request_sent under the same names that
 * Notification_getset uses.
 */
package com.galrifen.qp.quantamparking.get_set;

/**
 * Plain holder for one offered parking space of the user's building.
 */
public class Search_parkingSpace_getset {
    /**
     * All fields start null; date and the timefrom–timetill range are stored as text and never
     * parsed or compared here, so checking that a range is valid falls to whoever sets them.
     */
    String user_id,post_id,owner_id,first_name,last_name,address,date,timefrom,timetill,post_type,request_sent;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimefrom() {
        return timefrom;
    }

    public void setTimefrom(String timefrom) {
        this.timefrom = timefrom;
    }

    public String getTimetill() {
        return timetill;
    }

    public void setTimetill(String timetill) {
        this.timetill = timetill;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getRequest_sent() {
        return request_sent;
    }

    public void setRequest_sent(String request_sent) {
        this.request_sent = request_sent;
    }
}
