package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** Stand-in for Google sign-in's account (not rebuilt): the device's Google account, by its email. */
public class GoogleSignInAccount {
    final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
