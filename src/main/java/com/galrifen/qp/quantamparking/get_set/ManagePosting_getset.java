/*
 * Plain holder for one posting's fields, all kept as strings with a public getter and setter each
 * and no checks or conversion. A value is returned exactly as it was set, and each one is null
 * until set.
 */
package com.galrifen.qp.quantamparking.get_set;

public class ManagePosting_getset {
    /**
     * The fields are package-private, so classes in this package can also read and write them
     * directly, bypassing the accessors. None is initialised, so each starts as null.
     */
    String user_id,address,post_id,post_date,post_timefrom,post_timetill,post_type,response,request_status,actionedit,actiondelete;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getActionedit() {
        return actionedit;
    }

    public void setActionedit(String actionedit) {
        this.actionedit = actionedit;
    }

    public String getActiondelete() {
        return actiondelete;
    }

    public void setActiondelete(String actiondelete) {
        this.actiondelete = actiondelete;
    }
}
