/*
 * Carries one data string, returned by getData.
 */
package com.abs.subforsub.model;

public class CheckVersionModel {
    public String data;

    public String getData() {
        return data;
    }
}
