package com.abs.subforsub.model;

/** The feature locks and the app config that the server hands over. */
public class FeatureLockModel {
    public String RULE_EN;
    public String RULE_VI;
    public String LINK_VIEW;

    public String getRULE_EN() {
        return RULE_EN;
    }

    public String getRULE_VI() {
        return RULE_VI;
    }

    public String getLINK_VIEW() {
        return LINK_VIEW;
    }
}
