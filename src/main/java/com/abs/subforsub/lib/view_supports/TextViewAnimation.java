/*
 * Reveals a text one more character every characterDelay milliseconds through a main-looper
 * Handler. animateText resets the view and schedules showNext, which widens the visible prefix and
 * schedules itself again until the whole text shows; for "abc" the steps are "a", "ab", "abc".
 */
package com.abs.subforsub.lib.view_supports;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView whose text appears a character at a time, one every character delay. */
public class TextViewAnimation extends AppCompatTextView {
    final Handler handler = new Handler(Looper.getMainLooper());
    long characterDelay = 100;
    CharSequence fullText;
    int shown;

    public TextViewAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }

    public void animateText(CharSequence text) {
        fullText = text;
        shown = 0;
        setText("");
        // Removing pending callbacks stops any earlier animation, so a second call starts over
        // instead of two chains writing into the same view.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::showNext, characterDelay);
    }

    void showNext() {
        // shown is incremented before it is used, so the first step shows one character; an empty
        // text makes subSequence(0, 1) throw.
        setText(fullText.subSequence(0, ++shown));
        if (shown < fullText.length()) {
            handler.postDelayed(this::showNext, characterDelay);
        }
    }
}
