// Stand-in for the ad SDK (com.obraren.sceneadsdk): one ad for a position, with no network.
package com.obraren.sceneadsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.ad.loader.RewardAdInfo;

import java.util.function.Consumer;

/**
 * load() reports onAdLoaded; show() puts a plain view in the params' container and reports onAdShowed; a banner then stays,
 * any other ad plays through (onVideoFinish, onStimulateSuccess, onRewardFinish, onAdClosed). Every callback comes on the main
 * thread, and none after destroy().
 */
public class AdWorker {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String position;
    private final AdWorkerParams params;
    private final RewardAdInfo info = new RewardAdInfo();
    private RewardAdListener listener;
    private boolean destroyed;

    public AdWorker(Context context, String position) {
        this(context, position, null, null);
    }

    public AdWorker(Context context, String position, AdWorkerParams params) {
        this(context, position, params, null);
    }

    public AdWorker(Context context, String position, AdWorkerParams params, RewardAdListener listener) {
        this.position = position;
        this.params = params;
        this.listener = listener;
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        report(RewardAdListener::onAdLoaded);
    }

    public void show() {
        final ViewGroup banner = params == null ? null : params.getBannerContainer();
        final ViewGroup container = banner != null ? banner : params == null ? null : params.getAdContainer();
        if (container != null) {
            MAIN.post(() -> {
                if (!destroyed) {
                    container.addView(adView(container.getContext()),
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            });
        }
        report(RewardAdListener::onAdShowed);
        if (banner != null) {
            return;
        }
        report(RewardAdListener::onVideoFinish);
        report(RewardAdListener::onStimulateSuccess);
        report(RewardAdListener::onRewardFinish);
        report(RewardAdListener::onAdClosed);
    }

    public void destroy() {
        destroyed = true;
    }

    public RewardAdInfo getAdInfo() {
        return info;
    }

    public RewardAdInfo getLoader() {
        return info;
    }

    public AdWorkerParams getAdWorkerParams() {
        return params;
    }

    private TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD " + position);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF555555);
        view.setBackgroundColor(0xFFE6E6E6);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> report(RewardAdListener::onAdClicked));
        return view;
    }

    private void report(Consumer<RewardAdListener> event) {
        MAIN.post(() -> {
            RewardAdListener current = listener;
            if (!destroyed && current != null) {
                event.accept(current);
            }
        });
    }
}
