/*
 * Keeps the campaign amount field and its cost line in step as the user types. Values above 10000
 * are capped at 10000, and text that is not a whole number falls back to a zero cost.
 */
package app.campaign.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.abs.subforsub.ui.campaign.CreateCampaignAcitivy;

public class AmountTextWatcher implements TextWatcher {
    public final CreateCampaignAcitivy activity;
    public AmountTextWatcher(CreateCampaignAcitivy activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            CreateCampaignAcitivy.updateCost(activity, s);
            int i = Integer.parseInt(s.toString());
            if (i > 10000) {
                // Rewriting the field fires onTextChanged again with "10000", which fails the
                // greater-than check, so the cap does not loop.
                activity.amountInput.setText("10000");
                CreateCampaignAcitivy.updateCost(activity, "10000");
            }
        } catch (Exception ex) {
            activity.costText.setText("= 0 Coins");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
