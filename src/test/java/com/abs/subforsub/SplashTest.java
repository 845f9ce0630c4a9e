package com.abs.subforsub;

import static com.abs.subforsub.Harness.await;
import static com.abs.subforsub.Harness.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.shared.core.util.EventLogger;

import com.abs.subforsub.ui.main.MainActivity;
import com.abs.subforsub.ui.main.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static android.os.Looper.getMainLooper;

import java.time.Duration;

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
    }
}
