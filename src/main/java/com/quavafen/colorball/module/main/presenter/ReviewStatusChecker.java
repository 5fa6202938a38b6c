/*
 * Asks the review API for a Boolean and branches on it. false stores the finish-review flag in
 * settings and finishes launch, which hides the launch view, clears the static reviewing state and
 * starts ad SDK setup. true only asks the view to show its review status. Failures are ignored, so
 * neither path runs and the launch view stays as it is.
 */
package com.quavafen.colorball.module.main.presenter;

import android.content.Context;

import com.quavafen.colorball.ads.AdsBootstrap;
import com.quavafen.colorball.application.StepGiftApplication;
import com.quavafen.colorball.module.main.view.LaunchView;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.ReviewApi;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.review.ReviewState;
import com.quavafen.luckyremove.business.utils.SettingsCache;

/**
 * Queries review server state and drives {@link LaunchView} / launch completion when the app is blocked for review.
 */
public class ReviewStatusChecker {

    private ReviewApi reviewApi;
    private SettingsCache settingsStore;
    private LaunchView view;

    public ReviewStatusChecker(Context context, LaunchView view) {
        settingsStore = new SettingsCache(context);
        reviewApi = new ReviewApi(context);
        this.view = view;
    }

    /**
     * Loads review status; if not under review, marks cache and finishes launch locally.
     */
    public void checkReviewStatus() {
        if (settingsStore == null || reviewApi == null) {
            return;
        }

        reviewApi.requestReviewStatus(new NetworkResultHelper<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                // A null value throws when unboxed in onReviewStatus.
                onReviewStatus(object);
            }

            public void onReviewStatus(Boolean isFinished) {
                if (!isFinished) {
                    settingsStore.setFinishReview(true);
                    finishLaunch();
                } else {
                    if (view != null) {
                        view.setReviewStatus();
                    }
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    private void finishLaunch() {
        // A null view only skips hiding, and the rest of finishLaunch still runs.
        if (view != null) {
            view.hideLaunchView();
        }

        // Cleared before initAdsSdk runs, so ad setup already sees reviewing as false.
        ReviewState.setReviewing(false);
        AdsBootstrap.initAdsSdk(StepGiftApplication.getInstance(), true);
    }
}
