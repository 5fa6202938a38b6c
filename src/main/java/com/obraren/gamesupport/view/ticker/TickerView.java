/*
 * Animates a TextView's number from the value it shows to a new one over 800 ms, using BigDecimal
 * so decimal places are kept exactly. setText parses both the current and the new text and sets
 * the text at once when either is not a number; each frame writes an interpolated value, and the
 * end writes the exact new text. A running animation is cancelled before a new one starts.
 */
package com.obraren.gamesupport.view.ticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A number that rolls from the value shown to the new one.
 */
public class TickerView extends TextView {
    private static final long ANIMATION_MILLIS = 800;
    /**
     * The running animation, if any; kept so the next setText can cancel it.
     */
    private ValueAnimator animator;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only calls whose argument has the static type String reach this overload and animate; a
     * CharSequence argument goes straight to TextView.setText.
     */
    public void setText(String text) {
        setText(text, true);
    }

    /**
     * Without animation, or when either value is no number, the text is set at once.
     */
    public void setText(String text, boolean animate) {
        if (animator != null) {
            // cancel also calls onAnimationEnd, which writes the old target text, so the new roll
            // starts from that target and not from a half-way frame.
            animator.cancel();
        }
        BigDecimal from = toNumber(getText());
        BigDecimal to = toNumber(text);
        if (!animate || from == null || to == null) {
            super.setText(text);
            return;
        }
        BigDecimal delta = to.subtract(from);
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_MILLIS);
        // Each frame shows from plus delta times the fraction, cut to the target's scale. For
        // example, from "10.00" to "20.50" at fraction 0.5 gives 10.00 + 5.25 = "15.25"; from "10"
        // to "20" at 0.55 gives 15.5, shown as "15".
        animator.addUpdateListener(a -> super.setText(from.add(delta.multiply(BigDecimal.valueOf(a.getAnimatedFraction())))
                .setScale(to.scale(), RoundingMode.DOWN).toPlainString()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends on the caller's exact string, so its own formatting replaces the
                // toPlainString output of the frames.
                TickerView.super.setText(text);
            }
        });
        animator.start();
    }

    private static BigDecimal toNumber(CharSequence text) {
        try {
            // String.valueOf turns null into "null", which, like an empty string, fails to parse
            // and counts as no number.
            return new BigDecimal(String.valueOf(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
