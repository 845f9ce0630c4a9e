package com.abs.subforsub;

import static com.abs.subforsub.Harness.await;
import static com.abs.subforsub.Harness.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.shared.core.base.BaseActivity;
import app.shared.core.data.model.PurchaseRecord;
import app.shared.core.util.EventLogger;
import app.ui.main.SplashViewModel;
import app.ui.main.UserViewModel;

import com.abs.subforsub.ui.main.MainActivity;
import com.abs.subforsub.ui.main.SplashScreenActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static android.os.Looper.getMainLooper;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() throws Exception {
        Harness.server();
    }

    @Test
    public void newUserSeesIntroThenLogsInToMain() throws Exception {
        String email = Harness.newEmail();
        shadowOf(AccountManager.get(app())).addAccount(new Account(email, "com.google"));
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.imageSplash.getVisibility());
        assertEquals("Website Management", ((TextView) activity.findViewById(R.id.intro_title)).getText().toString());
        activity.findViewById(R.id.btn_next).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(EventLogger.getPreference(app(), "user", "ID"));
        assertEquals(email, app().getRepository().getUser().getValue().email);
        assertNotNull(EventLogger.getPreference(app(), "ANDROID", "ID"));
        assertNotNull(BaseActivity.appConfig.getLINK_VIEW());
    }

    @Test
    public void storedUserGoesStraightToMainAndUnsentPurchasesAreSentAgain() throws Exception {
        String email = Harness.login(Harness.newEmail()).email;
        PurchaseRecord record = new PurchaseRecord();
        record.productId = "coins_100";
        record.purchaseToken = "unsent-" + email;
        record.setUserId(EventLogger.getPreference(app(), "user", "ID"));
        app().getRepository().savePurchase(record);
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        await(() -> Harness.serverCoins(email) == 100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LiveData<List<PurchaseRecord>> unsent = app().getRepository().database.purchaseRecordDao().getAll();
        await(() -> unsent.getValue().isEmpty());
    }

    @Test
    public void otherServerVersionSetsNeedUpdate() throws Exception {
        Harness.server().currentVersion = "2.0";
        try {
            new SplashViewModel(app()).checkAppVersion();
            await(() -> SplashScreenActivity.needUpdate);
        } finally {
            Harness.server().currentVersion = "1.0";
        }
    }

    /** A server of the test's own answers 404 and then 900 to the login; the failed request shows the request error. */
    @Test
    public void loginAnswers404And900GiveStates0And2() throws Exception {
        int[] code = {404};
        try (AutoCloseable own = Harness.ownServer(exchange -> {
            exchange.sendResponseHeaders(code[0], -1);
            exchange.close();
        })) {
            shadowOf(AccountManager.get(app())).addAccount(new Account(Harness.newEmail(), "com.google"));
            SplashViewModel viewModel = new SplashViewModel(app());
            viewModel.loginWithGoogle(GoogleSignIn.getLastSignedInAccount(app()));
            await(() -> Integer.valueOf(0).equals(viewModel.getLoginState().getValue()));
            code[0] = 900;
            viewModel.loginWithGoogle(GoogleSignIn.getLastSignedInAccount(app()));
            await(() -> Integer.valueOf(2).equals(viewModel.getLoginState().getValue()));
            assertNull(EventLogger.getPreference(app(), "user", "ID"));
            code[0] = 404;
            new UserViewModel(app()).getUserInfo("someone@gmail.com");
            await(() -> ShadowToast.showedToast(app().getString(R.string.request_error)));
        }
    }
}
