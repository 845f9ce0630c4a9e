package com.abs.subforsub.model;

/** One campaign of the user: what it brings, to which id, and how far it is. */
public class DataCampaignSubModel {
    public String id;
    public String idYoutube;
    public String kind;
    public int amount;
    public int done;
}
