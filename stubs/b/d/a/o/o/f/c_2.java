package b.d.a.o.o.f;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Handler;
import android.os.Looper;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.List;

/**
 * Stand-in for Glide's GifDrawable (shipped short name c_2). No GIF is decoded: it shows the plain
 * placeholder image it wraps for LOOP_MILLIS a loop and, after the loop count set by a(int), calls
 * each animation callback in l with a(this) on the main thread.
 */
public class c_2 extends DrawableWrapper implements Animatable {
    public static final long LOOP_MILLIS = 1500;
    public List<Animatable2Compat.AnimationCallback> l;
    int loops = 1;
    boolean running;
    final Handler handler = new Handler(Looper.getMainLooper());

    public c_2(Drawable placeholder) {
        super(placeholder);
    }

    public void a(int loopCount) {
        loops = loopCount;
    }

    @Override
    public void start() {
        running = true;
        handler.postDelayed(() -> {
            running = false;
            if (l != null) {
                for (Animatable2Compat.AnimationCallback callback : l) {
                    callback.onAnimationEnd(this);
                }
            }
        }, LOOP_MILLIS * Math.max(loops, 1));
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
