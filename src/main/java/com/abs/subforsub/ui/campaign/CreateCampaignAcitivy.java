/*
 * Reads a link and a TYPE from the intent and follows one of two paths. For "video", the link
 * itself becomes the campaign id, the price comes from the first product of getProducts, and
 * CheckViewDialog stays up until onValidationPassed enables the create button. For any other type,
 * loadCombinedData supplies priceSub and idConvert, and their arrival enables the button. The coin
 * total follows the repository's user LiveData. Creating a campaign sends the amount, the id and a
 * kind ("view" for video, "sub" otherwise), then saves the returned balance into the stored user
 * on the diskIO thread.
 */
package com.abs.subforsub.ui.campaign;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.campaign.ui.AmountTextWatcher;
import app.campaign.ui.CampaignViewModel;
import app.campaign.ui.CheckViewDialog;
import app.shared.core.AppRepository;
import app.shared.core.base.BaseActivity;
import app.shared.core.data.model.UserModel;
import app.shared.core.util.EventLogger;

import b.b.a.n.d.AlertDialogHelper;

import androidx.lifecycle.ViewModelProvider;

import com.abs.subforsub.R;
import com.abs.subforsub.model.CreateCampaignModel;

/**
 * Creates a campaign for a channel (subscribers) or a video (views). The cost follows the amount at
 * the current price; a video must first pass the view check.
 */
public class CreateCampaignAcitivy extends BaseActivity {
    public static final String EXTRA_LINK = "LINK";
    public String videoLink;
    public String type;
    public String campaignId;
    /**
     * Coins per subscriber or view; it stays 0 until the product list or the combined data
     * arrives.
     */
    public int price;
    public TextView totalCoinText, costText;
    public EditText amountInput;
    public AlertDialogHelper dialogHelper;
    public CampaignViewModel viewModel;
    public CheckViewDialog checkViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_campaign);
        dialogHelper = new AlertDialogHelper(this);
        videoLink = getIntent().getStringExtra(EXTRA_LINK);
        type = getIntent().getStringExtra("TYPE");
        ((TextView) findViewById(R.id.tv_link)).setText(videoLink);
        totalCoinText = findViewById(R.id.tv_totalCoin);
        costText = findViewById(R.id.tv_cost);
        amountInput = findViewById(R.id.edt_amount);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        viewModel = new ViewModelProvider(this).get(CampaignViewModel.class);
        AppRepository repository = viewModel.getRepository();
        repository.getUser().observe(this, user -> {
            if (user != null) {
                // This observer also fires after create saves the new balance, so the shown total
                // follows it.
                totalCoinText.setText(getString(R.string.total_coins, user.activeCoin));
            }
        });
        if ("video".equals(type)) {
            campaignId = videoLink;
            viewModel.getProducts().observe(this, products -> {
                if (products != null && !products.isEmpty()) {
                    // Only the first product's price is used.
                    price = products.get(0).getPrice();
                }
            });
            checkViewDialog = new CheckViewDialog();
            checkViewDialog.show(getSupportFragmentManager(), "check_view");
        } else {
            viewModel.loadCombinedData(videoLink, EventLogger.getPreference(this, "ANDROID", "ID")).observe(this, data -> {
                // The casts require an Integer under priceSub and a String under idConvert; any
                // other type throws ClassCastException.
                price = (Integer) data.get("priceSub");
                campaignId = (String) data.get("idConvert");
                // The button is enabled only after price and campaignId have been set, so a tap
                // from then on uses both.
                findViewById(R.id.btn_create).setEnabled(true);
            });
        }
        findViewById(R.id.btn_create).setOnClickListener(v -> create(repository));
    }

    /** Shows "= N Coins" for the amount; text that is not a number throws. */
    public static void updateCost(CreateCampaignAcitivy activity, CharSequence amount) {
        // Amount "5" at price 20 shows "= 100 Coins"; the product is an int, so very large amounts
        // overflow.
        activity.costText.setText("= " + Integer.parseInt(amount.toString()) * activity.price + " Coins");
    }

    public void onValidationPassed() {
        // checkViewDialog is created only on the video path; on the other path it is null here.
        checkViewDialog.dismiss();
        findViewById(R.id.btn_create).setEnabled(true);
    }

    void create(AppRepository repository) {
        // An empty amount returns without sending a request; any other text has to parse as an
        // int.
        if (amountInput.length() == 0) {
            return;
        }
        // getValue returns the object the LiveData holds, and that same object is changed and
        // saved below.
        UserModel user = repository.getUser().getValue();
        CreateCampaignModel model = new CreateCampaignModel(campaignId,
                Integer.parseInt(amountInput.getText().toString()), "video".equals(type) ? "view" : "sub");
        viewModel.createCampaign(user.id, model).observe(this, wallet -> {
            if (wallet != null) {
                // The held user is changed in place, so getValue already sees the new balance
                // before postValue delivers it.
                user.activeCoin = wallet.activeCoin;
                // updateUser writes the preferences and posts to the LiveData, and both are
                // allowed off the main thread, so it runs on diskIO.
                repository.executors.diskIO.execute(() -> repository.updateUser(user));
                // The close action finishes the screen, and cancelable false means the alert can
                // only be left through that button.
                dialogHelper.showAlert(getString(R.string.success), getString(R.string.campaign_created), this::finish,
                        null, getString(R.string.close), null, false, AlertDialogHelper.AlertType.SUCCESS);
            } else {
                // A null wallet shows the failure alert; it can be dismissed, and the screen stays
                // open so the user can try again.
                dialogHelper.showAlert(getString(R.string.failed), getString(R.string.campaign_failed), null,
                        null, getString(R.string.close), null, true, AlertDialogHelper.AlertType.FAILED);
            }
        });
    }
}
