/*
 * Runs when the splash animation ends: it reaches the activity through the listener that created
 * it, then opens the next screen if one is set, or else hides the splash image.
 */
package app.ui.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.abs.subforsub.ui.main.SplashScreenActivity;

public class SplashImageCallback extends Animatable2Compat.AnimationCallback {
    public final SplashImageListener holder;

    public SplashImageCallback(SplashImageListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        SplashScreenActivity activity = this.holder.activity;
        if (activity.nextScreen != null)
            activity.openNextScreen();
        else activity.imageSplash.setVisibility(View.GONE);

    }
}
