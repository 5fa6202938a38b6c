/*
 * Shows a coin reward dialog with the amount in a ticker view. When a target view is given, it
 * also flies a copy of the coin image from the dialog to that target after the dialog closes.
 * After first layout, the constructor places the copy in its own application window over the
 * dialog's coin and builds the animator. show() schedules an automatic close after 2 s, and the
 * dismiss listener starts the flight 300 ms after closing. When the flight ends, the copy's window
 * is removed and the listener is called.
 */
package com.quavafen.colorball.module.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quavafen.colorball.R;
import com.quavafen.luckyremove.base.thread.ThreadUtils;
import com.obraren.sceneadsdk.util.graphics.StatusBarUtil;
import com.obraren.sceneadsdk.view.ticker.TickerView;

public class CoinChangePerceiveDialog extends Dialog {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    private ImageView imageView;
    /**
     * Built only after layout and only when there is a target view. The dismiss listener reads it,
     * so a dialog closed before layout, or one with no target, gets no flight.
     */
    private ValueAnimator valueAnimator;

    public CoinChangePerceiveDialog(@NonNull Context context, String text, View targetView, AnimationListener listener) {
        super(context, R.style.common_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_change_perceive, null, false);
        imageView = view.findViewById(R.id.iv_coin);
        TickerView coinText = view.findViewById(R.id.tv_coin);
        // The ticker gets "0" before the real text, so the amount is set as a change from 0.
        coinText.setText("0");
        coinText.setText(text);
        setContentView(view);
        setOnDismissListener(dialog -> {
            // Drops the pending auto close so it cannot fire after a manual dismiss.
            ThreadUtils.removeFromUIThread(autoClose);
            if (valueAnimator == null) return;
            ThreadUtils.runInUIThreadDelay(() -> {
                valueAnimator.start();
            }, 300);

        });

        // Posted so the coin image has been laid out and has a real screen position.
        imageView.post(() -> {
            if (targetView == null) return;

            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            Log.e("dialog", location[0] + "," + location[1]);
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            View animateRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_change_perceive_2, null);
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.x = location[0];
            // The start and end y both subtract the same status bar height, so both ends of the
            // path use the same coordinates.
            layoutParams.y = location[1] - StatusBarUtil.getStatusBarHeight(getContext().getResources());
            // Not focusable, so the overlay does not take key input from the dialog.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            animateRootView.setLayoutParams(layoutParams);
            windowManager.addView(animateRootView, layoutParams);

            // Hides the dialog's own coin once the overlay is laid out, so only one coin shows.
            animateRootView.post(() -> {
                imageView.setVisibility(View.INVISIBLE);
            });

            int[] targetLoc = new int[2];
            targetView.getLocationOnScreen(targetLoc);
            valueAnimator = ValueAnimator.ofInt(layoutParams.y, targetLoc[1] - StatusBarUtil.getStatusBarHeight(getContext().getResources()));
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(animation -> {
                layoutParams.y = (int) animation.getAnimatedValue();
                // x moves linearly toward the target: going from 500 to 100, fraction 0.5 gives
                // 500 - 400 * 0.5 = 300. Alpha and scale fall from 1.0 to 0.4 over the 600 ms.
                layoutParams.x = (int) (location[0] - (location[0] - targetLoc[0]) * animation.getAnimatedFraction());
                animateRootView.setAlpha((float) (1.0 - animation.getAnimatedFraction() * 0.6));
                animateRootView.setScaleX((float) (1.0 - animation.getAnimatedFraction() * 0.6));
                animateRootView.setScaleY((float) (1.0 - animation.getAnimatedFraction() * 0.6));
                windowManager.updateViewLayout(animateRootView, layoutParams);
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removes the overlay window before the listener is called.
                    if (animateRootView != null) {
                        windowManager.removeViewImmediate(animateRootView);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setWindowAnimations(R.style.perceive_dialog_animation);
    }

    @Override
    public void show() {
        super.show();
        ThreadUtils.runInUIThreadDelay(autoClose, 2000);
    }

    /**
     * cancel() ends in a dismissal, so the dismiss listener still runs and starts the flight; the
     * isShowing check skips a dialog that is already closed.
     */
    private Runnable autoClose = () -> {
        if (isShowing()) {
            cancel();
        }
    };

}
