package com.abs.subforsub;

import static com.abs.subforsub.Harness.app;
import static com.abs.subforsub.Harness.await;
import static com.abs.subforsub.Harness.call;
import static com.abs.subforsub.Harness.login;
import static com.abs.subforsub.Harness.newEmail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.campaign.ui.CampaignListFragment;
import app.shared.core.data.model.UserModel;
import app.shared.core.util.EventLogger;

import com.abs.subforsub.ui.main.MainActivity;
import com.abs.subforsub.ui.main.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A pull on the list: the layout takes one only while enabled and not refreshing, then its spinner calls the listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        assertTrue(layout.isEnabled() && !layout.isRefreshing());
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void loginElsewhereLogsThisOneOut() throws Exception {
        String email = newEmail();
        login(email);
        call("POST", "ytsub/registerytsub", "{\"email\":\"" + email + "\",\"loginType\":6}");
        main();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(app().getString(R.string.session_out)));
        assertNull(EventLogger.getPreference(app(), "user", "ID"));
        await(() -> app().getRepository().getUser().getValue() == null);
    }

    @Test
    public void unknownUserShowsNotFound() throws Exception {
        Harness.server();
        UserModel stranger = new UserModel();
        stranger.email = "nobody@example.com";
        app().getRepository().saveUser(stranger);
        await(() -> app().getRepository().getUser().getValue() != null);
        main();
        await(() -> ShadowToast.showedToast(app().getString(R.string.not_found)));
    }

    @Test
    public void countryAndDeviceReachTheServer() throws Exception {
        String email = newEmail();
        login(email);
        main();
        await(() -> "true".equals(EventLogger.getPreference(app(), "ANDROID", "ISPUT")));
        await(() -> call("GET", "normaluser/infor_user/" + email + "/6", null).getAsJsonObject("data").has("country"));
        assertEquals("VN", call("GET", "normaluser/infor_user/" + email + "/6", null).getAsJsonObject("data")
                .getAsJsonObject("country").get("countryCode").getAsString());
    }

    @Test
    public void rulesScrollToAgreeAndCloseOnlyWhenAccepted() throws Exception {
        login(newEmail());
        MainActivity activity = main();
        await(() -> activity.rulesDialog != null && activity.rulesDialog.dialog != null && activity.rulesDialog.dialog.isShowing());
        assertTrue(activity.rulesDialog.rule_text.getText().toString().startsWith("Rules"));
        activity.rulesDialog.dialog.findViewById(R.id.btn_vietnamese).performClick();
        assertTrue(activity.rulesDialog.rule_text.getText().toString().startsWith("Quy định"));
        assertEquals(View.VISIBLE, activity.rulesDialog.buttonNext.getVisibility());
        for (int i = 0; i < 50 && activity.rulesDialog.buttonAgree.getVisibility() != View.VISIBLE; i++) {
            activity.rulesDialog.buttonNext.performClick();
            await(() -> true);
        }
        assertEquals(View.VISIBLE, activity.rulesDialog.buttonAgree.getVisibility());
        String id = activity.userViewModel.user.id;
        activity.userViewModel.user.id = "missing";
        activity.rulesDialog.buttonAgree.performClick();
        await(() -> ShadowToast.showedToast(app().getString(R.string.something_error)));
        assertTrue(activity.rulesDialog.dialog.isShowing());
        activity.userViewModel.user.id = id;
        activity.rulesDialog.buttonAgree.performClick();
        await(() -> !activity.rulesDialog.dialog.isShowing());
    }

    @Test
    public void campaignsPageInRefreshAndShowcaseOnce() throws Exception {
        UserModel user = login(newEmail());
        call("PUT", "ytsub/bonuscoin/" + user.id + "/6", "{\"coin\":\"1000\",\"kind\":\"2\"}");
        for (int i = 1; i <= 12; i++) {
            call("POST", "sub4sub/create/" + user.id, "{\"id\":\"/channel/UC" + i + "\",\"amount\":1,\"kind\":\"sub\"}");
        }
        MainActivity activity = main();
        CampaignListFragment fragment = (CampaignListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> fragment.adapter.getItemCount() == 10);
        fragment.adapter.getCurrentList().loadAround(9);
        await(() -> fragment.adapter.getItemCount() == 12);
        assertEquals(View.GONE, fragment.emptyText.getVisibility());

        for (String id : new String[]{"/channel/UCnew", "/channel/UCnewer"}) {
            call("POST", "sub4sub/create/" + user.id, "{\"id\":\"" + id + "\",\"amount\":1,\"kind\":\"sub\"}");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            pull(fragment.refreshLayout);
            await(() -> fragment.adapter.getItemCount() > 0 && fragment.adapter.getCurrentList().get(0).idYoutube.equals(id));
        }

        ShadowAlertDialog showcase = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app().getString(R.string.showcase_main_seven), showcase.getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertEquals(app().getString(R.string.showcase_main_eight), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> app().getSharedPreferences("showcase", 0).getInt("SID1", 0) == 2);
        ShadowAlertDialog.reset();
        main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void emptyCampaignListShowsTheEmptyText() throws Exception {
        login(newEmail());
        MainActivity activity = main();
        CampaignListFragment fragment = (CampaignListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> fragment.emptyText.getVisibility() == View.VISIBLE);
        call("PUT", "ytsub/bonuscoin/" + activity.userViewModel.user.id + "/6", "{\"coin\":\"5\",\"kind\":\"2\"}");
        call("POST", "sub4sub/create/" + activity.userViewModel.user.id, "{\"id\":\"/channel/UCfirst\",\"amount\":1,\"kind\":\"sub\"}");
        pull(fragment.refreshLayout);
        await(() -> fragment.adapter.getItemCount() == 1);
        assertEquals(View.GONE, fragment.emptyText.getVisibility());
    }

    @Test
    public void dailyBonusRaisesTheCoinsShown() throws Exception {
        login(newEmail());
        MainActivity activity = main();
        TextView coins = activity.findViewById(R.id.tv_totalCoin);
        assertEquals("0 Coins", coins.getText().toString());
        activity.findViewById(R.id.btn_bonus).performClick();
        await(() -> coins.getText().toString().equals("10 Coins"));
        await(() -> !activity.findViewById(R.id.btn_bonus).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
