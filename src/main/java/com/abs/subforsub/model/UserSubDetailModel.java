package com.abs.subforsub.model;

/** A user who subscribed through a campaign. */
public class UserSubDetailModel {
    public String email;
}
