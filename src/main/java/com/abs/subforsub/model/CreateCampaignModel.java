package com.abs.subforsub.model;

/** A campaign to create: the channel or video id, the amount wanted and its kind ("sub" or "view"). */
public class CreateCampaignModel {
    public String id;
    public int amount;
    public String kind;

    public CreateCampaignModel(String id, int amount, String kind) {
        this.id = id;
        this.amount = amount;
        this.kind = kind;
    }
}
