/*
 * Starts the version, feature-lock and advertising-id requests and re-sends saved purchases as
 * soon as the launcher opens, then shows the intro pages. nextScreen is MainActivity from the
 * start when the repository already has a user, or it becomes MainActivity when the login state
 * reports 1. openNextScreen then starts that screen and finishes the splash. The login button
 * passes the Google account already on the device to loginWithGoogle, whose result comes back
 * through the login state.
 */
package com.abs.subforsub.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.billing.store.BillingViewModel;
import app.shared.core.base.BaseActivity;
import app.shared.core.data.model.PurchaseRecord;
import app.ui.main.SplashImageListener;
import app.ui.main.SplashViewModel;

import b.d.a.o.o.f.c_2;

import com.abs.subforsub.R;
import com.abs.subforsub.model.ModelScreenItem;
import com.bumptech.glide.load.DataSource;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.List;

/**
 * The launcher: runs the start-up checks, re-sends unsent purchases and plays the splash. A stored
 * user then goes on to MainActivity; a new one sees the intro pages and signs in with Google.
 */
public class SplashScreenActivity extends BaseActivity {
    /**
     * Static, so it holds across activities; openNextScreen adds an update notice while it is
     * true.
     */
    public static boolean needUpdate;
    public Class<?> nextScreen;
    public ImageView imageSplash;
    public SplashViewModel viewModel;
    /**
     * Index of the intro page on screen, kept within the list by showPage.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        viewModel.checkAppVersion();
        viewModel.fetchFeatureLock(this);
        viewModel.fetchAdvertisingId();
        resendPurchases();
        if (viewModel.getRepository().getUser().getValue() != null) {
            nextScreen = MainActivity.class;
        }
        viewModel.getLoginState().observe(this, state -> {
            // State 1 opens the main screen; 0 shows the not-found message and any other state
            // shows the blocked one, leaving the user on the intro.
            if (state == 1) {
                nextScreen = MainActivity.class;
                openNextScreen();
            } else {
                b.h.a.a.a.a(this, getString(state == 0 ? R.string.login_not_found : R.string.login_blocked), Toast.LENGTH_LONG, 3, false).show();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> showPage(page + 1));
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        showPage(0);

        imageSplash = findViewById(R.id.image_splash);
        c_2 splash = new c_2(getDrawable(R.drawable.splash));
        // The listener is told the splash resource is ready before the image is set and started.
        new SplashImageListener(this).onResourceReady(splash, R.drawable.splash, null, DataSource.LOCAL, true);
        imageSplash.setImageDrawable(splash);
        splash.start();
    }

    /** Purchases saved here that the server has not accepted yet are sent once more. */
    void resendPurchases() {
        BillingViewModel billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        LiveData<List<PurchaseRecord>> localData = viewModel.getLocalData();
        localData.observe(this, new Observer<List<PurchaseRecord>>() {
            @Override
            public void onChanged(List<PurchaseRecord> records) {
                // Removing itself on the first value means the saved records are submitted once,
                // even if the list changes later; an empty list submits nothing.
                localData.removeObserver(this);
                for (PurchaseRecord record : records) {
                    billingViewModel.submitPurchase(record, false);
                }
            }
        });
    }

    void showPage(int index) {
        List<ModelScreenItem> items = viewModel.getScreenItems();
        // Caps the index at the last item: with three items, showPage(5) shows index 2. The list
        // must hold at least one item.
        page = Math.min(index, items.size() - 1);
        ModelScreenItem item = items.get(page);
        ((ImageView) findViewById(R.id.intro_image)).setImageResource(item.screenImg);
        ((TextView) findViewById(R.id.intro_title)).setText(item.title);
        ((TextView) findViewById(R.id.intro_text)).setText(item.description);
        // Only the last page shows login instead of next.
        boolean last = page == items.size() - 1;
        findViewById(R.id.btn_next).setVisibility(last ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_login).setVisibility(last ? View.VISIBLE : View.GONE);
    }

    void login() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // With no account on the device the result is a toast; no sign-in screen is opened.
        if (account == null) {
            b.h.a.a.a.a(this, getString(R.string.sign_in_failed), Toast.LENGTH_LONG, 3, false).show();
        } else {
            viewModel.loginWithGoogle(account);
        }
    }

    public void openNextScreen() {
        if (needUpdate) {
            b.h.a.a.a.a(this, getString(R.string.update_available), Toast.LENGTH_LONG, 4, false).show();
        }
        // finish removes the splash, so going back from the next screen doesn't return to it.
        startActivity(new Intent(this, nextScreen));
        finish();
    }
}
