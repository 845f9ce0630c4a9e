/*
 * Checks campaign creation and its checks end to end. open builds the create screen from a link
 * and a type. The server is prepared through direct calls or replaced by a test's own server. The
 * YouTube player is a proxy, so the check-view listener can be driven by hand. Time-based checks
 * move the main looper's clock with idleFor instead of waiting.
 */
package com.abs.subforsub;

import static android.os.Looper.getMainLooper;
import static com.abs.subforsub.Harness.app;
import static com.abs.subforsub.Harness.await;
import static com.abs.subforsub.Harness.call;
import static com.abs.subforsub.Harness.login;
import static com.abs.subforsub.Harness.newEmail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import app.campaign.ui.CampaignListFragment;
import app.campaign.ui.CheckViewPlayerListener;
import app.shared.core.data.model.UserModel;

import com.abs.subforsub.ui.campaign.CreateCampaignAcitivy;
import com.abs.subforsub.ui.main.MainActivity;
import com.abs.subforsub.ui.search.SearchYTActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    /**
     * Every method returns false if it returns boolean and null otherwise, which is enough for the
     * listener calls made here.
     */
    static final YouTubePlayer player = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
            new Class<?>[]{YouTubePlayer.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);

    /**
     * Uses the raw "LINK" key, which the video-link test also reads from the intent
     * SearchYTActivity builds.
     */
    static ActivityController<CreateCampaignAcitivy> open(String link, String type) {
        Intent intent = new Intent(app(), CreateCampaignAcitivy.class).putExtra("LINK", link).putExtra("TYPE", type);
        return Robolectric.buildActivity(CreateCampaignAcitivy.class, intent).setup();
    }

    static String latestAlertTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void channelCostFollowsAmountAndCampaignSpendsCoins() throws Exception {
        String email = newEmail();
        UserModel user = login(email);
        // Gives the user 100 coins through a bonus of kind "2", the budget for the campaign below.
        call("PUT", "ytsub/bonuscoin/" + user.id + "/6", "{\"coin\":\"100\",\"kind\":\"2\"}");
        CreateCampaignAcitivy activity = open("/user/alice", "channel").get();
        await(() -> activity.findViewById(R.id.btn_create).isEnabled());
        // A /user/ link is turned into a /channel/UC id followed by digits before create is
        // enabled.
        assertTrue(activity.campaignId.matches("/channel/UC\\d+"));
        // Each subscriber costs 5 coins: 3 gives 15, input above 10000 is cut to 10000 (50000
        // coins), and an empty field counts as 0.
        activity.amountInput.setText("3");
        assertEquals("= 15 Coins", activity.costText.getText().toString());
        activity.amountInput.setText("20000");
        assertEquals("10000", activity.amountInput.getText().toString());
        assertEquals("= 50000 Coins", activity.costText.getText().toString());
        activity.amountInput.setText("");
        assertEquals("= 0 Coins", activity.costText.getText().toString());

        // 100 subscribers cost 500 coins, more than the 100 held, so the failure alert shows; 4
        // cost 20 and leave 80 both in the app and on the server.
        activity.amountInput.setText("100");
        activity.findViewById(R.id.btn_create).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app().getString(R.string.failed), latestAlertTitle());
        activity.amountInput.setText("4");
        activity.findViewById(R.id.btn_create).performClick();
        await(() -> app().getRepository().getUser().getValue().activeCoin == 80);
        assertEquals(app().getString(R.string.success), latestAlertTitle());
        assertEquals(80, Harness.serverCoins(email), 0);
    }

    /** A /channel/ link keeps its id when the channel page answers before the price (a server of the test's own answers late). */
    @Test
    public void channelLinkKeepsItsIdWhenThePageAnswersFirst() throws Exception {
        login(newEmail());
        // The price answer is held back 500 ms so the channel page answers first; the /channel/ id
        // must survive that order.
        try (AutoCloseable latePrice = Harness.ownServer(exchange -> {
            byte[] price = "[{\"price\":5}]".getBytes();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, price.length);
            exchange.getResponseBody().write(price);
            exchange.close();
        })) {
            CreateCampaignAcitivy activity = open("/channel/UCown", "channel").get();
            await(() -> activity.findViewById(R.id.btn_create).isEnabled());
            assertEquals("/channel/UCown", activity.campaignId);
        }
    }

    /** An empty price list leaves the screen up with create disabled. */
    @Test
    public void emptyPriceListLeavesCreateDisabled() throws Exception {
        login(newEmail());
        try (AutoCloseable noPrice = Harness.ownServer(exchange -> {
            // The length 2 matches the two bytes of "[]".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        })) {
            CreateCampaignAcitivy activity = open("/channel/UCown", "channel").get();
            // Waits one second of wall time while the looper keeps running, since an absent change
            // can't be awaited directly.
            long until = System.currentTimeMillis() + 1000;
            await(() -> System.currentTimeMillis() > until);
            assertFalse(activity.findViewById(R.id.btn_create).isEnabled());
        }
    }

    @Test
    public void campaignRowShowsItsSubscribers() throws Exception {
        UserModel user = login(newEmail());
        call("PUT", "ytsub/bonuscoin/" + user.id + "/6", "{\"coin\":\"100\",\"kind\":\"2\"}");
        // Creates a campaign of two subscribers through a server call, then reads its id from the
        // first entry of getallcampaign's data.
        call("POST", "sub4sub/create/" + user.id, "{\"id\":\"/channel/UCfan\",\"amount\":2,\"kind\":\"sub\"}");
        String id = call("GET", "sub4sub/getallcampaign/1/" + user.id, null).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // One subscriber is recorded on the server, so the row's dialog should list exactly that
        // email.
        Harness.server().subscribe(id, "fan@gmail.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CampaignListFragment fragment = (CampaignListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> fragment.recyclerView.findViewHolderForAdapterPosition(0) != null);
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> app().getString(R.string.subscribers).equals(latestAlertTitle()));
        // The single email ends with a newline in the message.
        assertEquals("fan@gmail.com\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void videoLinkFormsReachThePlayerAndTheCheckPassesAfterTwentySecondsAcrossAPause() throws Exception {
        login(newEmail());
        Intent views = null;
        // Each form, including the watch link with its extra &t=5 parameter, must reduce to
        // /v/abc123; the last intent is kept to open the create screen.
        for (String link : new String[]{"https://www.youtube.com/watch?v=abc123&t=5", "https://youtu.be/abc123",
                "https://www.youtube.com/shorts/abc123", "https://www.youtube.com/embed/abc123"}) {
            SearchYTActivity search = Robolectric.buildActivity(SearchYTActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.edt_link)).setText(link);
            search.findViewById(R.id.btn_views).performClick();
            views = shadowOf(search).getNextStartedActivity();
            assertEquals("/v/abc123", views.getStringExtra("LINK"));
        }
        ActivityController<CreateCampaignAcitivy> controller = Robolectric.buildActivity(CreateCampaignAcitivy.class, views).setup();
        CreateCampaignAcitivy activity = controller.get();
        await(() -> activity.checkViewDialog.playerView != null);
        assertEquals("abc123", activity.checkViewDialog.videoId);
        // The listener is fed the proxy player directly, in place of a real player's callbacks.
        CheckViewPlayerListener listener = new CheckViewPlayerListener(activity.checkViewDialog);
        listener.onReady(player);
        listener.onStateChange(player, PlayerConstants.PlayerState.PLAYING);
        // 10 seconds of play, then 30 seconds paused that must not count, then 11 more: 21 seconds
        // in all passes the twenty-second check, while 10 did not.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(activity.findViewById(R.id.btn_create).isEnabled());
        controller.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(activity.findViewById(R.id.btn_create).isEnabled());
    }

    @Test
    public void playerErrorEndsInTheFailureAlertLeadingToSearch() throws Exception {
        login(newEmail());
        CreateCampaignAcitivy activity = open("/v/gone", "video").get();
        await(() -> activity.checkViewDialog.playerView != null);
        // Reports the fourth PlayerError constant as the failure.
        new CheckViewPlayerListener(activity.checkViewDialog).onError(player, PlayerConstants.PlayerError.values()[3]);
        // The failure alert is looked for only after 21 seconds have passed on the looper clock.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(app().getString(R.string.failed), latestAlertTitle());
        // Its positive button leads back to the search screen with the video type kept.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchYTActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("TYPE"));
    }
}
