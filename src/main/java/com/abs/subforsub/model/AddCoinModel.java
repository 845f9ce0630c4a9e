/*
 * Holds a coin amount and its kind as strings, set through two setters.
 */
package com.abs.subforsub.model;

public class AddCoinModel {
    public String coin;
    public String kind;

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
