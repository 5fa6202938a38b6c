/*
 * Turns named events with a JSON payload into UI actions on the given activity. Only the name
 * "stepNewUserRewardDialog" does anything: it opens a RewardDialog with the payload's
 * "newUserReward" text. It may also own a reward AdWorker, which release destroys.
 */
package com.quavafen.colorball.module.steppage.presenter;

import android.app.Activity;

import com.quavafen.colorball.module.dialog.reward.RewardDialog;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.AdWorker;

import org.json.JSONObject;

public class StepPresenter {
    private Activity mActivity;

    private AdWorker mAdWorker = null;

    public StepPresenter(Activity activity) {
        mActivity = activity;

    }

    public void handleEvent(String name, JSONObject payload) {
        // Any exception, such as a null name making equals throw, is caught and dropped, so event
        // handling never propagates an error to the caller.
        try {
            if (name.equals("stepNewUserRewardDialog")) {
                if (payload == null) {
                    return;
                }

                // A missing key gives an empty message, not null.
                String msg = payload.optString("newUserReward", "");
                RewardDialog dialog = new RewardDialog(mActivity,msg);
                dialog.show();
            }

        } catch (Exception e) {

        }
    }

    private void loadAd() {
        // The worker is created once; later calls reuse it and only load again, showing as soon as
        // it has loaded.
        if (mAdWorker == null) {
            AdParams adParams = new AdParams();

            mAdWorker = new AdWorker(mActivity,"14",adParams, new RewardAdListener() {
                @Override
                public void onAdLoaded() {
                    mAdWorker.show();
                }

                @Override
                public void onAdFailed(String message) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();

                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();

                }
            });
        }

        mAdWorker.load();
    }

    /**
     * Called from StepFragment.onDestroy; nulling the field lets a later load build a new worker.
     */
    public void release() {
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }
}
