package com.android.billingclient.api;

/** Stand-in for the Play billing library (version-2 API as the app calls it): it answers unpaid. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
