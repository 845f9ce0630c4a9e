package com.abs.subforsub;

import static com.abs.subforsub.Harness.await;
import static com.abs.subforsub.Harness.call;
import static com.abs.subforsub.Harness.login;
import static com.abs.subforsub.Harness.newEmail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.coin.history.CoinViewModel;
import app.shared.core.adapter.HistoryAdapter;
import app.shared.core.data.model.UserModel;

import com.abs.subforsub.ui.history.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    static final int[] LISTS = {R.id.history_first, R.id.history_second, R.id.history_third};

    static Object field(HistoryActivity activity, int list, String name) {
        try {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(list);
            return fragment.getClass().getField(name).get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachListShowsTheHistoryPageByPage() throws Exception {
        UserModel user = login(newEmail());
        for (int i = 1; i <= 12; i++) {
            call("PUT", "ytsub/bonuscoin/" + user.id + "/6", "{\"coin\":\"" + i + "\",\"kind\":\"2\"}");
        }
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        for (int list : LISTS) {
            await(() -> field(activity, list, "adapter") != null);
            HistoryAdapter adapter = (HistoryAdapter) field(activity, list, "adapter");
            assertEquals(10, adapter.getItemCount());
            assertEquals(12, adapter.getCurrentList().get(0).coin, 0);
            adapter.getCurrentList().loadAround(9);
            await(() -> adapter.getItemCount() == 12);
            assertEquals(View.GONE, ((View) field(activity, list, "messageView")).getVisibility());
        }
    }

    @Test
    public void userWithoutHistorySeesTheMessageInEachList() throws Exception {
        login(newEmail());
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        HistoryActivity activity = controller.get();
        List<CoinViewModel> models = new ArrayList<>();
        for (int list : LISTS) {
            await(() -> ((View) field(activity, list, "messageView")).getVisibility() == View.VISIBLE);
            models.add((CoinViewModel) field(activity, list, "viewModel"));
        }
        // closing the screen stops each list's threads
        controller.destroy();
        for (CoinViewModel model : models) {
            assertTrue(model.backgroundExecutor.isShutdown());
        }
    }
}
