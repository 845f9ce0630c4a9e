package com.abs.subforsub.model;

/** One row of the coin history. */
public class DataAddCoinModel {
    public double coin;
    public String kind;
    public String date;
}
