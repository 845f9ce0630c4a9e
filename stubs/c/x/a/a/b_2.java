package c.x.a.a;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/** Stand-in for the shipped short name of androidx Animatable2Compat; a is its AnimationCallback, a(Drawable) = onAnimationEnd. */
public interface b_2 extends Animatable2Compat {
    abstract class a extends Animatable2Compat.AnimationCallback {
        public void a(Drawable drawable) {
        }

        @Override
        public void onAnimationEnd(Drawable drawable) {
            a(drawable);
        }
    }
}
