package com.abs.subforsub.model;

/** A coin product sold through billing. */
public class ProductPaymentModel {
    public String productId;
    public double coin;
    public String price;

    public String getProductId() {
        return productId;
    }
}
