/*
 * Mutable bean with four string properties and no validation; the change-of-address screens reuse
 * it through Address_getset1.
 */
package com.galrifen.qp.quantamparking.get_set;

/**
 * Plain holder for one building of a zipcode.
 */
public class Address_getset {
    /**
     * All four start null and stay so until set; the id and zipcode are held as text, not numbers.
     */
    String address,address_id,city_id,zipcode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
