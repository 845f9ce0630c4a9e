package app.ui.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import c.x.a.a.b_2;

import com.abs.subforsub.ui.main.SplashScreenActivity;

public class SplashImageCallback extends b_2.a {
    public final SplashImageListener holder;

    public SplashImageCallback(SplashImageListener holder) {
        this.holder = holder;
    }

    /**
     * When invoked, this opens the activity's next screen if one is set. Otherwise it only hides
     * the splash image.
     */
    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
        SplashScreenActivity activity = this.holder.activity;
        if (activity.nextScreen != null)
            activity.openNextScreen();
        else activity.imageSplash.setVisibility(View.GONE);

    }
}
