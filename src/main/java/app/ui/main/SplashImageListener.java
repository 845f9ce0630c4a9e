package app.ui.main;

import androidx.annotation.Nullable;

import b.d.a.o.a;
import b.d.a.o.m.r;
import b.d.a.o.o.f.c_2;
import b.d.a.s.e_2;
import b.d.a.s.j.h_2;

import com.abs.subforsub.ui.main.SplashScreenActivity;

import java.util.ArrayList;

public class SplashImageListener implements e_2<c_2> {

    public final SplashScreenActivity activity;

    public SplashImageListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(@Nullable r r, Object model, h_2<c_2> target, boolean isFirstResource) {

        return false;
    }

    /**
     * A new callback is appended on every call; earlier ones are not replaced. The list in
     * resource.l may still be null, so it is created before the first add.
     */
    @Override
    public boolean a(c_2 resource, Object model, h_2<c_2> target, a dataSource, boolean isFirstResource) {
        resource.a(1);
        // attach the callback directly to the drawable's callback list
        SplashImageCallback callback = new SplashImageCallback(this);
        if (resource.l == null) {
            resource.l = new ArrayList<>();
        }
        resource.l.add(callback);
        // Both overrides return false and add no further handling.
        return false;
    }
}
