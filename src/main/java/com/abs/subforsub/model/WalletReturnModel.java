package com.abs.subforsub.model;

/** The wallet after a campaign is created. */
public class WalletReturnModel {
    public double activeCoin;
}
