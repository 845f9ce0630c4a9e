package app.shared.core.data.model;

import com.google.gson.annotations.Expose;

/** The logged-in user as the server sends it; bonus is read apart from bonusField. */
public class UserModel {
    @Expose
    public String id;
    @Expose
    public String email;
    @Expose
    public String photoUrl;
    @Expose
    public int loginType;
    @Expose
    public double activeCoin;
    /** True once the user has accepted the rules. */
    @Expose
    public boolean readPolicy;
    public BonusField bonus;
}
