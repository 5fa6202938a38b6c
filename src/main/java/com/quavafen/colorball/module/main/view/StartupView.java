/*
 * Startup splash layout that loads an SDK ad (position "20") into its container and hides itself,
 * calling the finish callback, when the ad closes, finishes, fails, times out, or was clicked and
 * the page resumes. The constructor inflates the layout. onFinishInflate then binds the child
 * views before starting the ad load and the review-status check, because the ad params need the
 * container view. Timers posted on this view stand in for callbacks that never arrive: 10 s with
 * no load, 3.5 s after load with no show, and 1.5 s after a failure. canJump and mIsForeground are
 * set by onResume/onPause or by lifecycle events, and they decide whether the splash hides after
 * an ad click.
 */
package com.quavafen.colorball.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.main.data.MainCacheStore;
import com.quavafen.colorball.module.main.presenter.ReviewStatusChecker;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StartupView extends RelativeLayout implements LifecycleEventObserver, LaunchView {


    /**
     * 广告请求超时时间，用来处理广告未回调场景
     */
    private static final int LAUNCH_WAIT_TIME = 10 * 1000;

    /**
     * Delay after an ad click before the foreground check; if the page is still in front then, the
     * splash is hidden.
     */
    private static final int AD_WAIT_TIME = 1000;

    /**
     * Grace period after onAdLoaded for onAdShowed to arrive; if mIsAdShowed is still false then,
     * the splash is hidden.
     */
    private static final int AD_SHOW_WAIT_TIME = 3500;

    /**
     * Delay before hiding after a load or show failure, so the splash stays briefly visible
     * instead of vanishing at once.
     */
    private static final int LAUNCH_TIME_WITH_FAIL = 1500;

    /**
     * Two-step latch shared by next() and checkCanJump(): the first call only arms it, a call
     * while armed hides the view. An ad click arms it, so the next resume hides the splash.
     */
    private boolean canJump = false;

    /**
     * Read by the 10 s timeout runnable; once true, that timeout does nothing.
     */
    private volatile boolean isAdLoaded = false;

    private FrameLayout mAdView;

    private ImageView mAdCover;

    /**
     * Keeps onVideoFinish from hiding the splash after a click, leaving hiding to the click path.
     */
    private boolean mIsAdClicked = false;

    /**
     * Checked 3.5 s after load; still false then means the ad never displayed.
     */
    private boolean mIsAdShowed;

    /**
     * Gates the hide that follows an ad click; written by onResume/onPause and by onStateChanged.
     */
    private boolean mIsForeground = false;

    //启动页ui布局
    private ImageView mAdGuideBg;
    private ImageView mLogo;

    private AdWorker mAdWorker;

    private LaunchFinishCallback mFinishCallback;

    private MainCacheStore mCacheStore;

    /**
     * Set on detach; delayed failure hides check it so they do nothing once the view has left the
     * window.
     */
    private boolean isDetached;

    private ReviewStatusChecker mReviewChecker;

    public StartupView(Context context) {
        super(context);
        init();
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StartupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run before initData, because loadSdkAd passes mAdView to the ad params and
        // would otherwise pass null.
        initView();
        initData();
    }

    /**
     * Inflates straight into this RelativeLayout (attachToRoot true); lookups and loading wait for
     * onFinishInflate.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_startup, this, true);
    }

    private void initData() {
        loadSdkAd();
        mReviewChecker = new ReviewStatusChecker(getContext(), this);
        mReviewChecker.checkReviewStatus();
        // Page-view event is posted to the UI message queue rather than sent inline; a JSON error
        // is only printed.
        post(() ->
        {
            try {
                JSONObject obj = new JSONObject();
                obj.put("ck_name", "启动页");
                EventTracker.trackEvent("page_view", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


    }


    private void initView() {
        // A clickable view consumes touches, so taps don't reach views beneath the splash.
        setClickable(true);
        mAdView = findViewById(R.id.view_main_startup_ad);
        mAdCover = findViewById(R.id.fl_main_startup_ad_cover);
        mAdGuideBg = findViewById(R.id.app_guide_bg);
        mLogo = findViewById(R.id.view_main_startup_logo);

        // Cover taps are only reported to the analytics SDK; no navigation happens here.
        mAdCover.setOnClickListener((v) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Posts a launch event to the ad SDK's statistics tracker; any exception is printed, not
     * thrown.
     */
    public void doSdkStatistics() {
        post(() -> {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("sa_page", "启动页");
                StatisticsTracker.getInstance(getContext()).track("SA_Launch", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    private void loadSdkAd() {
        AdParams params = new AdParams();
        params.setAdContainer(mAdView);
        // The context is cast to Activity, so this view must be created with an Activity context
        // or a ClassCastException follows.
        mAdWorker = new AdWorker((Activity) getContext(), "20", params, new RewardAdListener() {


            @Override
            public void onAdLoaded() {
                // Set before show() so the 10 s timeout sees the load even if showing then stalls.
                isAdLoaded = true;
                if (mAdWorker != null) {
                    mAdWorker.show();
                }

                postDelayed(() -> {
                    hideIfNotShown();
                }, AD_SHOW_WAIT_TIME);
            }

            private void hideIfNotShown() {
                if (!mIsAdShowed) {
                    hideView();
                }
            }

            @Override
            public void onAdShowed() {
                mIsAdShowed = true;
            }


            // next() arms canJump, or hides at once if it was already armed. If the click pauses
            // the page, the following onResume hides the splash. If the page stays in front, the 1
            // s check hides it.
            @Override
            public void onAdClicked() {
                mIsAdClicked = true;
                next();

                postDelayed(() -> {
                    hideIfForeground();
                }, AD_WAIT_TIME);
            }

            private void hideIfForeground() {
                // 仅在仍处于前台时隐藏启动页
                if (mIsForeground) {
                    hideView();
                }
            }

            @Override
            public void onVideoFinish() {
                // 点击过广告时不在此处隐藏
                if (!mIsAdClicked) {
                    hideView();
                }
            }

            // Load failures and show failures both end the splash after LAUNCH_TIME_WITH_FAIL,
            // skipping the hide if the view has been detached.
            @Override
            public void onAdFailed(String errorMsg) {
                hideViewWithDelay(LAUNCH_TIME_WITH_FAIL);
            }

            @Override
            public void onAdShowFailed() {
                hideViewWithDelay(LAUNCH_TIME_WITH_FAIL);
            }

            @Override
            public void onAdClosed() {
                hideView();
            }
        });
        // The timeout is scheduled right after load(), so it counts from the request. Example: no
        // onAdLoaded within 10 000 ms means hideView runs regardless of other callbacks.
        mAdWorker.load();

        //防止广告请求回调超时, 用来隐藏启动页
        postDelayed(() -> {
            if (!isAdLoaded) {
                hideView();
            }
        }, LAUNCH_WAIT_TIME);
    }

    /**
     * Detachment is checked twice, before scheduling and again when the delay expires, since the
     * view may leave the window in between.
     */
    private void hideViewWithDelay(int delay) {
        if (isDetached) {
            return;
        }

        postDelayed(() -> {
            if (isDetached) {
                return;
            }

            hideView();
        }, delay);
    }

    /**
     * Only hides and notifies; the ad worker is released later, in onDetachedFromWindow.
     */
    private void hideView() {
        setVisibility(GONE);
        if (mFinishCallback != null) {
            mFinishCallback.finishLaunch();
        }
    }


    /**
     * Same latch as next(), but onStateChanged calls it only when canJump is already true, so from
     * there it always hides.
     */
    private void checkCanJump() {
        if (canJump) {
            hideView();
        } else {
            canJump = true;
        }
    }

    private void next() {
        if (canJump) {
            hideView();
        } else {
            canJump = true;
        }
    }

    /**
     * Manual counterpart of the ON_PAUSE branch in onStateChanged.
     */
    public void onPause() {
        mIsForeground = false;
    }

    /**
     * Manual counterpart of the ON_RESUME branch: with canJump armed by an ad click, next() hides
     * the splash. The foreground flag is set after that check.
     */
    public void onResume() {
        if (canJump) {
            next();
        }
        mIsForeground = true;
    }


    public void setOnFinishLaunchCallback(LaunchFinishCallback callback) {
        mFinishCallback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;

        // Nulled after destroy so onAdLoaded's null check skips show() on a released worker.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }


    /**
     * Shows the guide background and hides the ad cover; setReviewStatus does the reverse.
     */
    @Override
    public void hideLaunchView() {
        mAdGuideBg.setVisibility(VISIBLE);
        if (mAdCover != null) {
            mAdCover.setVisibility(GONE);
        }
    }

    @Override
    public void setReviewStatus() {
        mAdGuideBg.setVisibility(GONE);
        if (mAdCover != null) {
            mAdCover.setVisibility(VISIBLE);
        }
    }

    /**
     * ON_RESUME hides the splash when an ad click armed canJump, then marks the page foreground;
     * ON_PAUSE clears the foreground flag.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

        if (event.equals(Lifecycle.Event.ON_RESUME)) {
            if (canJump) {
                checkCanJump();
            }
            mIsForeground = true;
        }
        if (event.equals(Lifecycle.Event.ON_PAUSE)) {
            mIsForeground = false;
        }
    }
}
