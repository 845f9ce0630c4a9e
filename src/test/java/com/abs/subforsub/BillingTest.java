/*
 * Checks the purchase flow against the shared server. openStore waits for the product details, and
 * buy feeds a hand-made purchase straight into the view model's purchase callback. unsent reads
 * the local table of purchases still to be sent. Each test logs in a fresh email, so server coins
 * start at zero for each.
 */
package com.abs.subforsub;

import static com.abs.subforsub.Harness.app;
import static com.abs.subforsub.Harness.await;
import static com.abs.subforsub.Harness.login;
import static com.abs.subforsub.Harness.newEmail;
import static com.abs.subforsub.Harness.serverCoins;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.shared.core.data.model.PurchaseRecord;

import com.abs.subforsub.ui.billing.ggbilling.BillingActivity;
import com.abs.subforsub.ui.main.MainActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    static BillingActivity openStore() throws Exception {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        await(() -> activity.viewModel.skuDetails != null);
        return activity;
    }

    /**
     * Reads the LiveData value directly, which is null until the database has loaded it; callers
     * therefore check for null while waiting.
     */
    static List<PurchaseRecord> unsent() {
        return app().getRepository().database.purchaseRecordDao().getAll().getValue();
    }

    /** What the store hands to the app after a paid purchase: only a test makes this call. */
    static void buy(BillingActivity activity, String productId, String token) throws Exception {
        // purchaseState 0 marks a paid purchase; the token also builds the order id, so a distinct
        // token gives a distinct order. The signature is empty.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + productId
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}", "");
        activity.viewModel.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
    }

    @Test
    public void paidPurchaseIsConsumedSentCreditedAndLeavesTheUnsentList() throws Exception {
        String email = newEmail();
        login(email);
        // Paused right after setup, so its onResume refresh only runs when resume is called below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        BillingActivity activity = openStore();
        assertEquals(4, activity.productList.size());
        buy(activity, "coins_500", "t-" + email);
        await(() -> Integer.valueOf(1).equals(activity.viewModel.getStatusLiveData().getValue()));
        assertTrue(ShadowToast.showedToast(app().getString(R.string.purchase_success)));
        assertEquals(500, serverCoins(email), 0);
        await(() -> unsent() != null && unsent().isEmpty());
        TextView coins = main.get().findViewById(R.id.tv_totalCoin);
        // The paused main screen still shows the old balance; only the user refresh from onResume
        // brings 500.
        assertEquals("0 Coins", coins.getText().toString());
        main.resume();
        await(() -> coins.getText().toString().equals("500 Coins"));
    }

    @Test
    public void refusedPurchaseIsKeptAndPosted() throws Exception {
        login(newEmail());
        BillingActivity activity = openStore();
        buy(activity, "coins_unknown", "t-refused");
        await(() -> activity.viewModel.getPurchaseLiveData().getValue() != null);
        // An unknown product is answered with consume code "0", and the record stays in the unsent
        // list for a later resend.
        assertEquals("0", activity.viewModel.getPurchaseLiveData().getValue().consumeResponseCode);
        await(() -> unsent() != null && unsent().size() == 1);
        assertEquals("t-refused", unsent().get(0).purchaseToken);
    }

    @Test
    public void unpaidStoreFlowChangesNothing() throws Exception {
        String email = newEmail();
        login(email);
        BillingActivity activity = openStore();
        // Clicking a product only starts the store flow; with no purchase callback, no coins and
        // no record should appear.
        activity.productView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A condition that holds at once just idles the main looper one round.
        await(() -> true);
        assertEquals(0, serverCoins(email), 0);
        await(() -> unsent() != null && unsent().isEmpty());
        assertFalse(ShadowToast.showedToast(app().getString(R.string.purchase_success)));
    }

    @Test
    public void indicatorSwitchesAtTheMiddleAndBackAtTheStart() throws Exception {
        login(newEmail());
        BillingActivity activity = openStore();
        assertTrue(activity.firstIndicator.isSelected());
        // Scrolling by half the list width is where the second indicator takes over; scrolling
        // back to the start restores the first.
        int half = activity.productView.getWidth() / 2;
        activity.productView.scrollBy(half, 0);
        await(() -> activity.secondIndicator.isSelected());
        assertFalse(activity.firstIndicator.isSelected());
        activity.productView.scrollBy(-half, 0);
        await(() -> activity.firstIndicator.isSelected());
    }
}
