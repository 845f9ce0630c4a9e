package com.android.billingclient.api;

/** Stand-in for the Play billing library (version-2 API as the app calls it): it answers unpaid. */
public class BillingResult {
    final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
