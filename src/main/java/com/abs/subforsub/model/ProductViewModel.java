package com.abs.subforsub.model;

/** The price in coins of one subscriber or view. */
public class ProductViewModel {
    public int price;

    public int getPrice() {
        return price;
    }
}
