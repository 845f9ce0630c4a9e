/*
 * Drives a whole start on Robolectric. Each step waits for the app's own asynchronous work with
 * the shared await, and two print helpers walk the view tree to list the visible texts of each
 * screen.
 */
package com.abs.subforsub;

import static android.os.Looper.getMainLooper;
import static com.abs.subforsub.Harness.app;
import static com.abs.subforsub.Harness.await;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abs.subforsub.ui.main.MainActivity;
import com.abs.subforsub.ui.main.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command: the host's part alone. It starts the backend stand-in, puts a Google
 * account on the device, launches the app's launcher activity, lets the splash finish, signs in from
 * the intro and prints each screen reached with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Harness.server();
        shadowOf(AccountManager.get(app())).addAccount(new Account("creator@gmail.com", "com.google"));
        // The launch intent comes from the manifest, so the activity built is the declared
        // launcher.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Advances the looper's clock two seconds and runs what falls due, so the splash can play.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(splash);
        // Two clicks move from page 0 to page 2, where showPage shows the login button if the
        // intro has three pages.
        splash.findViewById(R.id.btn_next).performClick();
        splash.findViewById(R.id.btn_next).performClick();
        splash.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The captured intent is started by hand, since Robolectric records started activities
        // rather than launching them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        await(() -> main.rulesDialog != null && main.rulesDialog.dialog != null);
        print(main);
        // substring(0, 60) needs a rule text of at least 60 characters.
        System.out.println("  rules dialog: " + main.rulesDialog.rule_text.getText().toString().replace('\n', ' ').substring(0, 60) + "…");
    }

    static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
