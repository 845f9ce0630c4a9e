/*
 * Pairs the imei string with idNormalUser, both set in the constructor.
 */
package com.abs.subforsub.model;

public class ImeiModel {
    public String imei;
    public String idNormalUser;

    public ImeiModel(String imei, String idNormalUser) {
        this.imei = imei;
        this.idNormalUser = idNormalUser;
    }
}
