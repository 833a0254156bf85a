/*
 * Mutable bean with sixteen string fields and a getter and setter for each; it holds no logic,
 * checks nothing and converts nothing. The fields fall into groups: the user and user type, the
 * request and its post (ids, date, time range, type and both statuses), and two sides named user_*
 * and owner_*, each with a first name and house number. Whatever fills it decides what each value
 * means; this class only carries them.
 */
package com.galrifen.qp.quantamparking.get_set;

/**
 * Plain holder for one notification, with the request and the two parties as the web service sends them.
 */
public class Notification_getset {
    /**
     * Every field, dates and times included, is a plain string that starts null; nothing here
     * parses post_date or the time range, and post_status and req_status are held separately and
     * never derived from each other.
     */
    String userid,user_type,request_id,post_id,post_date,post_timefrom,post_timetill,post_type,post_status,req_status,request_sent,user_first_name,user_house_no,owner_id,owner_first_name,owner_house_no;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getPost_timefrom() {
        return post_timefrom;
    }

    public void setPost_timefrom(String post_timefrom) {
        this.post_timefrom = post_timefrom;
    }

    public String getPost_timetill() {
        return post_timetill;
    }

    public void setPost_timetill(String post_timetill) {
        this.post_timetill = post_timetill;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_status() {
        return post_status;
    }

    public void setPost_status(String post_status) {
        this.post_status = post_status;
    }

    /**
     * Returned exactly as set; this class gives the value no meaning of its own.
     */
    public String getReq_status() {
        return req_status;
    }

    public void setReq_status(String req_status) {
        this.req_status = req_status;
    }

    public String getRequest_sent() {
        return request_sent;
    }

    public void setRequest_sent(String request_sent) {
        this.request_sent = request_sent;
    }

    public String getUser_first_name() {
        return user_first_name;
    }

    public void setUser_first_name(String user_first_name) {
        this.user_first_name = user_first_name;
    }

    public String getUser_house_no() {
        return user_house_no;
    }

    public void setUser_house_no(String user_house_no) {
        this.user_house_no = user_house_no;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_first_name() {
        return owner_first_name;
    }

    public void setOwner_first_name(String owner_first_name) {
        this.owner_first_name = owner_first_name;
    }

    public String getOwner_house_no() {
        return owner_house_no;
    }

    public void setOwner_house_no(String owner_house_no) {
        this.owner_house_no = owner_house_no;
    }
}
