package app.shared.core.data.model;

import com.google.gson.annotations.Expose;

/** The user's entry for this app in the server's bonusField: the session of the latest login. */
public class BonusField {
    @Expose
    public Integer session;
}
