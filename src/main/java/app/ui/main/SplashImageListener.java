/*
 * Glide request listener for the splash image. Once the resource is ready it registers a
 * SplashImageCallback on it, carrying this listener's activity, so the callback can act when the
 * animation ends.
 */
package app.ui.main;

import androidx.annotation.Nullable;

import b.d.a.o.o.f.c_2;

import com.abs.subforsub.ui.main.SplashScreenActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class SplashImageListener implements RequestListener<c_2> {

    public final SplashScreenActivity activity;

    public SplashImageListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<c_2> target, boolean isFirstResource) {

        // Returning false lets Glide go on to the target's usual failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(c_2 resource, Object model, Target<c_2> target, DataSource dataSource, boolean isFirstResource) {
        resource.a(1);
        // attach the callback directly to the drawable's callback list
        SplashImageCallback callback = new SplashImageCallback(this);
        if (resource.l == null) {
            resource.l = new ArrayList<>();
        }
        resource.l.add(callback);
        // false here too, so the target still receives the resource.
        return false;
    }
}
