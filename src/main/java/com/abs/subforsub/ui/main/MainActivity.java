/*
 * Runs the main screen on two view models. CoinViewModel feeds the coin label and the bonus
 * button, and UserViewModel's user LiveData feeds onUser. onResume asks for the user again by the
 * email held in the coin data, and each value that arrives passes through onUser. onUser sends the
 * country and the device id once per instance, and it opens the rules while the policy is unread.
 * showRules builds that dialog and lends its views and listeners to RulesDialog.
 */
package com.abs.subforsub.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.campaign.ui.CampaignListFragment;
import app.shared.core.base.BaseActivity;
import app.shared.core.data.model.UserModel;
import app.shared.core.util.EventLogger;
import app.ui.main.RulesDialog;
import app.ui.main.UserViewModel;
import app.wallet.viewmodel.CoinViewModel;

import b.b.a.n.d.AlertDialogHelper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.abs.subforsub.R;
import com.abs.subforsub.lib.view_supports.MyScrollView;
import com.abs.subforsub.model.ImeiModel;
import com.abs.subforsub.ui.billing.ggbilling.BillingActivity;
import com.abs.subforsub.ui.history.HistoryActivity;
import com.abs.subforsub.ui.search.SearchYTActivity;

/**
 * The logged-in user's screen: refreshes the user (one session per account), sends the country and
 * device once, asks for the rules until they are accepted, shows the coins and the campaign list.
 */
public class MainActivity extends BaseActivity {
    /** Coins of the daily bonus (kind "1"). */
    public static final String DAILY_BONUS_COINS = "10";
    public AlertDialogHelper dialogHelper;
    public UserViewModel userViewModel;
    public CoinViewModel coinViewModel;
    public RulesDialog rulesDialog;
    /**
     * False in each new instance; the first onUser call sets it, so later user values skip the
     * country and device uploads.
     */
    boolean userSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dialogHelper = new AlertDialogHelper(this);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        coinViewModel = new ViewModelProvider(this).get(CoinViewModel.class);
        TextView totalCoin = findViewById(R.id.tv_totalCoin);
        coinViewModel.getCoinData().observe(this, user -> {
            if (user != null) {
                totalCoin.setText(getString(R.string.total_coins, user.activeCoin));
            }
        });
        // The bonus button is enabled only while the coin result is false; setCoinActive("1") asks
        // for that state for the daily bonus kind.
        coinViewModel.getCoinResult().observe(this, active -> findViewById(R.id.btn_bonus).setEnabled(!active));
        coinViewModel.setCoinActive("1");
        // Sends the coin data value of the moment, which is null until a user has loaded.
        findViewById(R.id.btn_bonus).setOnClickListener(v ->
                coinViewModel.addCoin("1", DAILY_BONUS_COINS, coinViewModel.getCoinData().getValue()));
        findViewById(R.id.cus_view).setOnClickListener(v -> startActivity(new Intent(this, SearchYTActivity.class)));
        findViewById(R.id.btn_buy).setOnClickListener(v -> startActivity(new Intent(this, BillingActivity.class)));
        findViewById(R.id.btn_history).setOnClickListener(v -> startActivity(new Intent(this, HistoryActivity.class)));

        getUserLiveData().observe(this, this::onUser);
        // Only a first start adds the campaign list; a recreated activity gets it back from the
        // fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CampaignListFragment()).commit();
        }
    }

    /** The user, and so the coins shown, is fetched again each time the screen comes to the front. */
    @Override
    protected void onResume() {
        super.onResume();
        // Before any coin data exists there is no email, so no refresh is asked for; a refreshed
        // user reaches onUser through the observer set in onCreate.
        UserModel stored = coinViewModel.getCoinData().getValue();
        if (stored != null) {
            userViewModel.getUserInfo(stored.email);
        }
    }

    public MutableLiveData<UserModel> getUserLiveData() {
        return userViewModel.getUserLiveData();
    }

    void onUser(UserModel user) {
        if (!userSent) {
            userSent = true;
            userViewModel.fetchCountry(user);
            // Any preference value other than the string "true", null included, uploads the
            // Android id with the user id again.
            if (!"true".equals(EventLogger.getPreference(this, "ANDROID", "ISPUT"))) {
                userViewModel.uploadImei(new ImeiModel(
                        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), user.id));
            }
        }
        // rulesDialog is assigned before anything is shown, so user values that arrive while the
        // rules are still unread don't build a second dialog.
        if (!user.readPolicy && rulesDialog == null) {
            rulesDialog = new RulesDialog(this, userViewModel);
            // appConfig is a static of BaseActivity; while it is still null, the rules wait for
            // the feature-lock LiveData, and each of its values calls showRules.
            if (appConfig != null) {
                showRules();
            } else {
                userViewModel.getRepository().getFeatureLock(this).observe(this, config -> showRules());
            }
        }
    }

    /** The rule text comes from the app config, which the splash screen fetched unless Android restored this screen alone. */
    void showRules() {
        // Each call builds a fresh dialog and replaces the one rulesDialog held.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rules);
        rulesDialog.dialog = dialog;
        rulesDialog.buttonAgree = dialog.findViewById(R.id.btn_agree);
        rulesDialog.buttonNext = dialog.findViewById(R.id.btn_next);
        rulesDialog.rule_text = dialog.findViewById(R.id.rule_text);
        MyScrollView scroll = dialog.findViewById(R.id.scroll_rule);
        View body = dialog.findViewById(R.id.rule_body);
        dialog.findViewById(R.id.btn_english).setOnClickListener(rulesDialog::onEnglishRuleClick);
        dialog.findViewById(R.id.btn_vietnamese).setOnClickListener(rulesDialog::onVietnameseRuleClick);
        rulesDialog.buttonAgree.setOnClickListener(rulesDialog::onAcceptClick);
        rulesDialog.buttonNext.setOnClickListener(v -> RulesDialog.scrollToNext(scroll, v));
        // Both the scroll position and any layout change of the body make RulesDialog recompute
        // the buttons, so they follow scrolling as well as size changes of the rule body.
        scroll.setScrollViewListener((view, x, y, oldX, oldY) ->
                rulesDialog.updateButtonsOnLayout(body, scroll, view, x, y, oldX, oldY));
        body.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                rulesDialog.updateButtons(scroll, body));
        dialog.setOnKeyListener(rulesDialog::onDialogKey);
        // Loads the English rules before the dialog appears; null sits where a clicked view would
        // be.
        rulesDialog.onEnglishRuleClick(null);
        dialog.show();
    }
}
