/*
 * Dialog that can play an ad when the user closes it. When the dialog is created, it asks
 * IntervalAbManager for the close-interaction type of dialogCode; unless that type is 3, it loads
 * an interaction ad chosen by closeType, reusing any worker a subclass already made through
 * loadAd. dismiss() first tries to show a loaded, unshown ad through tryShowAd and stays open if
 * one is shown. The ad's close callback then calls dismiss() again, which closes the dialog.
 * Subclasses set dialogCode, closeType and videoPlayed, and these steps read them.
 */
package com.obraren.gamesupport.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.gamesupport.ad.AdPlacements;
import com.obraren.gamesupport.api.IntervalAbManager;
import com.obraren.gamesupport.constant.AdSceneNames;
import com.obraren.gamesupport.data.resp.RespDialogCloseInteractionBean;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.view.BaseDialog;

/**
 * 关闭广告弹窗。
 */
public class CloseAdDialog extends BaseDialog {
    /**
     * Made either by loadAd or lazily by loadCloseAd; tryShowAd calls show() on it without a null
     * check.
     */
    private AdWorker adLoader;

    /**
     * Set by a worker's onAdLoaded. loadAd clears it, so dismiss never shows an ad from an earlier
     * load.
     */
    private boolean adLoaded = false;
    /**
     * Set once tryShowAd shows the ad, so the second dismiss() from onAdClosed goes through to
     * super.dismiss().
     */
    private boolean adShown = false;

    //弹窗编码
    protected String dialogCode;

    //关闭广告布局类型
    protected int closeType;
    /**
     * Read by tryShowAd. With closeType 1, a played video blocks the close ad; with a closeType
     * other than 1 or 2, it blocks the ad only when responseType is 1.
     */
    protected boolean videoPlayed = false;

    /**
     * Defaults to 3, a value for which tryShowAd never shows an ad. The close ad therefore stays
     * off when dialogCode is empty, when the request fails, or before the response arrives.
     */
    private int responseType = 3;


    public CloseAdDialog(Context context) {
        super(context);
    }

    public CloseAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CloseAdDialog(Context context, int themeResId, int style) {
        super(context, themeResId, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is created, so dialogCode must be set before then or the type is
        // never fetched.
        loadCloseConfig();
    }

    @Override
    public void dismiss() {
        // Runs on every call, including one that goes on to show an ad and keep the dialog open.
        ViewUtils.cleanUp(getRootView());
        if (adLoaded && !adShown) {
            // When the ad shows, the dialog stays open; onAdClosed then calls dismiss() again with
            // adShown true, and that call reaches super.dismiss().
            if (tryShowAd()){
                return;
            }
        }
        super.dismiss();
    }

    private void loadCloseConfig() {
        if (TextUtils.isEmpty(dialogCode)) {
            return;
        }

        IntervalAbManager.getInstance(getContext()).fetchCloseTypeAb(dialogCode, new ResponseCallback<RespDialogCloseInteractionBean>() {
            @Override
            public void onSuccess(RespDialogCloseInteractionBean data) {
                handleResponse(data);
            }


            @Override
            public void onFail(String errorMsg) {
            }

            public void handleResponse(RespDialogCloseInteractionBean respDialogCloseInteractionBean) {
                // data is never null here, because fetchCloseTypeAb reports a null parse as a
                // failure.
                responseType = respDialogCloseInteractionBean.getType();
                if (responseType != 3) {
                    loadCloseAd();
                }
            }
        });
    }

    /**
     * Lets a subclass preload an ad for its own scene; loadCloseAd later reuses this worker and
     * just loads it again.
     */
    protected void loadAd(String sceneName) {
        // Cleared before the new worker exists, so a dismiss during loading does not treat the
        // earlier worker's load as this one's.
        adLoaded = false;
        adLoader = new AdWorker(context, AdPlacements.getPosition(sceneName), null, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdClosed() {
                dismiss();
            }

            @Override
            public void onAdFailed(String msg) {

            }
        });
        adLoader.load();
    }

    private void loadCloseAd() {
        if (adLoader == null) {
            //还没有广告时，按布局类型加载交互广告
            String scene = closeType == 1 ? AdSceneNames.dialogCloseInteractionAd : AdSceneNames.dialogCloseAfterVideoInteractionAd;
            adLoader = new AdWorker(context, AdPlacements.getPosition(scene), null, new RewardAdListener() {
                @Override
                public void onAdLoaded() {
                    adLoaded = true;
                }

                @Override
                public void onAdClosed() {
                    dismiss();
                }

                @Override
                public void onAdFailed(String msg) {

                }
            });
        }
        // Runs for both a new and an existing worker, so a worker created by loadAd is loaded a
        // second time.
        adLoader.load();
    }

    protected boolean tryShowAd() {
        if (responseType == 3) {
            return false;   //响应类型为3时不播放广告
        }
        // Example: closeType 2 with responseType 1 returns false, while closeType 0 with
        // responseType 2 and videoPlayed true shows the ad.
        if (closeType == 1) {
            //视频已播放则不播放广告
            if (videoPlayed) {
                return false;
            }
        } else if (closeType == 2) {
            //只有响应类型为2的时候才播放广告
            if (responseType != 2) {
                return false;
            }
        } else {
            //响应类型为1且视频已播放时不播放广告
            if (responseType == 1 && videoPlayed) {
                return false;
            }
        }
        // dismiss calls this only when adLoaded is true and adShown is false, so by then a worker
        // exists and has finished loading.
        adLoader.show();
        adShown = true;
        return true;
    }


}
