/*
 * Shows a web page in a WebView and serves as the native host for that page, exposing a JavaScript
 * bridge and calling named page functions back through script evaluation. onCreate reads launch
 * options from the Intent, builds the views, the WebView clients and two main-thread Runnables,
 * then calls loadUrl. loadUrl resets the per-load flags and arms a 30-second timeout. The progress
 * callback, the WebViewClient error and finish callbacks and the timeout Runnable share the
 * hasError, loadSuccess, timeout and mHad... flags. They use them to pick the page or the error
 * view once per load and to send each statistics event once.
 */
package com.obraren.cocossupport.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.cocossupport.R;
import com.obraren.cocossupport.host.HostBridge;
import com.obraren.cocossupport.CocosSdk;
import com.obraren.cocossupport.web.CocosJsBridge;
import com.obraren.cocossupport.web.WebViewUtils;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.util.AndroidBug5497Workaround;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.activity.ActivityEventListener;
import com.obraren.sceneadsdk.util.activity.ActivityEventManager;
import com.obraren.sceneadsdk.util.net.NetworkUtils;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.view.CommonActionBar;
import com.obraren.sceneadsdk.view.CommonErrorView;
import com.obraren.sceneadsdk.view.CommonPageLoading;
import com.obraren.sceneadsdk.view.CommonPullToRefreshWebView;
import com.obraren.sceneadsdk.view.IconImageView;
import com.obraren.sceneadsdk.view.ObservableWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements HostBridge so the JavaScript bridge can reach this activity, its WebView and the feed
 * ad container.
 */
public class CocosWebViewActivity extends BaseActivity implements HostBridge {

    /**
     * Gates verbose progress and timeout logging, and is also passed to WebViewUtils.initWebView
     * when the WebView is configured.
     */
    private final boolean DEBUG = AppVersion.isDebug();
    private final String TAG = "CocosWebViewActivity";
    /**
     * In milliseconds: loadUrl posts timeoutRunnable with this delay, so the error view appears 30
     * s after a load starts unless progress reaches 100 first and removes it.
     */
    private final long LOAD_TIME_OUT = 30000;//网页加载超时时间30s
    private CommonActionBar actionBar;
    private ImageView outterWebBackBt;//顶部的返回按钮
    private ImageView outterWebCloseBt;//顶部的退出按钮
    private TextView outterWebTextView;//顶部的标题

    private ProgressBar mProgressBar;
    private ObservableWebView contentWebView;

    private CommonPullToRefreshWebView pullToRefreshWebView;
    private CocosJsBridge webAppInterface;

    private View outterWebTitle;
    private CommonErrorView noDataView;
    private CommonPageLoading pageLoading;

    /**
     * Set by a main-frame error, by going offline before progress 100, or by the timeout. It is
     * read at progress 100 to choose between the error view and the page, and cleared by loadUrl,
     * onPageStarted and in-WebView navigation.
     */
    private boolean hasError = false;
    private boolean loadSuccess = false;

    /**
     * Set only by timeoutRunnable; the next progress-100 callback sees it, clears it and returns
     * early so the error view already shown is not replaced by the page.
     */
    private boolean timeout = false;

    /**
     * Defaults only; initIntentConfig overwrites each of these from Intent extras before any view
     * is built.
     */
    protected boolean withHead = true;
    protected boolean usePost = false;
    protected boolean showToolbar;//隐藏或者显示顶部工具条
    protected String backLaunchParams;
    /**
     * When true the back key is forwarded to the page's onBackPressed instead of closing; the page
     * can switch it through enableOnBackPressed.
     */
    protected boolean takeOverBackPressed;
    /**
     * When true onResume and onPause call the page's onGameResume and onGamePause; read from the
     * extra spelled callbackWhenResumAndPause, default true.
     */
    protected boolean callbackWhenResumeAndPause;
    protected boolean isFullScreen;//是否全屏
    protected boolean showTitle;//是否显示标题
    protected String url;
    protected String title;//标题
    protected String postData;
    protected boolean controlPageBack;//判断是否控制页面的回退
    protected boolean whenLoginReloadPage;
    protected String shareAction;
    /**
     * Script URL appended as a script tag to the page head after every page finish.
     */
    protected String injectJS;//需要注入的webview的js脚本地址
    /**
     * Bound to the main looper and set to null in onDestroy, which is why every post and remove
     * checks it first.
     */
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * Built by initButtonOnClickListener, which initView calls before attaching them to the
     * toolbar buttons.
     */
    private View.OnClickListener backButtonOnClickListener, closeButtonOnClickListener;
    private boolean isShowProgressBar;

    /**
     * Fetched after the first load starts; finish calls its onClose so listeners learn of every
     * close path.
     */
    private ActivityEventListener mActivityEventListener;//Activity生命周期回调

    /**
     * 处理键盘遮盖内容
     */
    private AndroidBug5497Workaround mAndroidBug5497Workaround;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntentConfig must run before the fullscreen check because it sets isFullScreen, and
        // requestWindowFeature must come before setContentView or Android throws.
        super.onCreate(savedInstanceState);

        initIntentConfig(); //初始化传入的配置参数

        if (isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtils.setTranslucentStatusBar(this, false);


        setContentView(R.layout.activity_xcocos_web_debug_common_webview);

        //初始化处理键盘遮盖
        mAndroidBug5497Workaround = new AndroidBug5497Workaround(this);

        // The handler and both Runnables must exist before initView and loadUrl post them, and
        // initView must precede loadUrl, which skips the actual load while contentWebView or
        // webAppInterface is null.
        handler = new Handler(Looper.getMainLooper());
        initTimeoutRunnable();
        initProgressRunnable();
        initView();
        loadUrl();

        mActivityEventListener = ActivityEventManager.getInstance().getListener();

        //绑定跨端的桥接类
        CocosBridgeHandle.bindBridge(this);
    }

    /**
     * 初始化参数
     */
    private void initIntentConfig() {
        // Unset extras fall back to the defaults given here, e.g. showTitle true, showToolbar
        // false, showProgressBar false.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("htmlUrl");
        withHead = intent.getBooleanExtra("withHead", true);
        usePost = intent.getBooleanExtra("usePost", false);
        showToolbar = intent.getBooleanExtra("showToolbar", false);
        backLaunchParams = intent.getStringExtra("backLaunchParams");
        takeOverBackPressed = intent.getBooleanExtra("takeOverBackPressed", false);
        callbackWhenResumeAndPause = intent.getBooleanExtra("callbackWhenResumAndPause", true);
        isFullScreen = intent.getBooleanExtra("isFullScreen", false);
        showTitle = intent.getBooleanExtra("showTitle", true);
        postData = intent.getStringExtra("postData");
        controlPageBack = intent.getBooleanExtra("controlPageBack", false);
        shareAction = intent.getStringExtra("shareAction");
        injectJS = intent.getStringExtra("injectJS");
        isShowProgressBar = intent.getBooleanExtra("showProgressBar", false);

        Log.e(TAG, url);
    }

    private void initView() {
        initFadeStatus();

        mFlAdContainer = findViewById(R.id.fl_ad_container);

        actionBar = findViewById(R.id.actionbar);
        actionBar.setTitle(title);
        initButtonOnClickListener();

        outterWebTitle = findViewById(R.id.webview_guide_bar);
        outterWebTextView = findViewById(R.id.outter_webview_title);
        outterWebTextView.setText(title);
        outterWebBackBt = findViewById(R.id.outter_webview_back_bt);
        outterWebBackBt.setOnClickListener(backButtonOnClickListener);
        outterWebCloseBt = findViewById(R.id.outter_webview_close_bt);
        outterWebCloseBt.setOnClickListener(closeButtonOnClickListener);
        menuImage = findViewById(R.id.menu_img);
        // The menu icon has no action of its own; a click is only reported to the tracking helper.
        menuImage.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));

        // A non-empty Intent title forces the action bar on even if showTitle was passed as false.
        if (!TextUtils.isEmpty(title)) {
            showTitle = true;
        }
        // Fullscreen hides both bars and the status placeholder. Otherwise the action bar shows
        // only when showTitle is true and showToolbar is false, so the two bars are never both
        // visible: showTitle true with showToolbar true shows just the toolbar.
        if (isFullScreen) {
            hideTitle();
            hideToolbar();
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else {
            if (showTitle && !showToolbar) {
                showTitle();
            } else {
                hideTitle();
            }
            if (showToolbar) {
                showToolbar();
            } else {
                hideToolbar();
            }
        }

        noDataView = findViewById(R.id.no_data_view);
        // Retry reruns the full loadUrl, which clears the flags and rearms the timeout.
        noDataView.setRefrshBtClickListner(view -> {
            loadUrl();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        pageLoading = findViewById(R.id.page_loading);

        pullToRefreshWebView = findViewById(R.id.webView);
        // Pull-to-refresh starts disabled; when it fires, refreshData reloads after an error or
        // asks the page to refresh itself.
        pullToRefreshWebView.setEnableRefresh(false);
        pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // The cast relies on the layout's refreshable view being an ObservableWebView.
        contentWebView = (ObservableWebView) pullToRefreshWebView.getRefreshableView();
        contentWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The JavaScript interface is installed before the WebView is configured and before any
        // URL loads, so the first page already sees it.
        initWebViewInterface();
        initWebView();

        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (DEBUG) {
                    LogUtils.logd(TAG, "onProgressChanged : " + newProgress);
                }
                refreshProgress(newProgress);

                // Progress can reach 100 more than once per load; mHadHandleFinishRender makes the
                // outcome run once. If the 30 s timeout fired first, this callback only clears
                // timeout and returns, leaving the error view up and the render flag false.
                if (!mHadHandleFinishRender && newProgress >= 100) {
                    //处理超时逻辑，保证超时做的UI操作不干扰时间完成之间的UI操作
                    if (timeout) {
                        timeout = false;
                        return;
                    }

                    //说明资源加载完成
                    mHadHandleFinishRender = true;

                    // The same visibility rules as initView are reapplied because loadUrl shows
                    // the action bar whenever the page is not fullscreen.
                    if (!hasError) {
                        loadSuccess = true;
                        hideNoDataView();
                        if (isFullScreen) {
                            hideTitle();
                            hideToolbar();
                            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                        } else {
                            if (showTitle && !showToolbar) {
                                showTitle();
                            } else {
                                hideTitle();
                            }
                            if (showToolbar) {
                                showToolbar();
                            } else {
                                hideToolbar();
                            }
                        }
                        showContentView();
                        checkShowCloseBt();
                    } else {
                        // Error outcome: hasError is cleared after showing the error view so the
                        // next load starts clean.
                        showNoDataView();
                        hideContentView();
                        //还原初始值
                        hasError = false;
                    }

                    //超时逻辑清除，不清除逻辑会在超时时间过后依然会走错误回调
                    if (handler != null && timeoutRunnable != null) {
                        // Without this removal the timeout would later hide a page that has
                        // already loaded.
                        handler.removeCallbacks(timeoutRunnable);
                    }

                    //统计逻辑，避免多次统计
                    if (!mHadUploadResponse) {
                        // Sent once per load; load_time is measured from mStartLoadTime, which
                        // loadUrl or in-WebView navigation set.
                        mHadUploadResponse = true;
                        Map<String, Object> map = new HashMap<>();
                        map.put("load_time", System.currentTimeMillis() - mStartLoadTime);
                        map.put("url_path", webView.getUrl());
                        StatisticsTracker.getInstance(getApplicationContext()).track("webview_load_url_response", map);
                    }
                } else {
                    //说明网络不可用
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        hasError = true;
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An Intent title wins; the page's own title is used only when none was passed.
                if (!TextUtils.isEmpty(CocosWebViewActivity.this.title)) {
                    return;
                }
                outterWebTextView.setText(title != null ? title : "");
                actionBar.setTitle(title != null ? title : "");
            }
        });
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When WebViewUtils.openExternalUrl handles the URL, returning true stops the
                // WebView from loading it.
                if (WebViewUtils.openExternalUrl(CocosWebViewActivity.this, url)) {
                    return true;
                }

                //重新开启页面加载
                loadSuccess = false;
                hasError = false;

                // 加载地址时带referer
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", view.getUrl());
                // Navigation is loaded manually so the current page URL can be sent as the Referer
                // header. The per-load flags and start time are then reset, and true is returned
                // so the WebView does not load the URL a second time.
                view.loadUrl(url, extraHeaders);

                //重新加载页面
                mHadUploadResponse = false;
                mHadUploadFinishEvent = false;
                mHadHandleFinishRender = false;
                mStartLoadTime = System.currentTimeMillis();

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resets error and render state for every page start, including redirects and
                // in-page navigations.
                hasError = false;
                loadSuccess = false;
                mHadHandleFinishRender = false;
                LogUtils.logd(TAG, "onPageStarted");
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.logd(TAG, "onReceivedError=");

                // On API 23 and later the request-based overload below decides main-frame errors,
                // so this overload sets hasError only on older versions; the finish event is still
                // sent at most once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //说明主页面加载错误
                    hasError = true;
                }
                uploadFinishEvent(view, false);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.logd(TAG, "onReceivedError=");

                // Sub-resource failures such as images or scripts do not mark the page failed, but
                // they do record the finish event as failed if it has not yet been sent.
                if (request.isForMainFrame()) {
                    //说明主页面加载错误
                    hasError = true;
                }
                uploadFinishEvent(view, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so such pages never load.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //注入js
                if (!TextUtils.isEmpty(injectJS)) {
                    // Builds a javascript: URL that sets window.phead to the header JSON, with its
                    // double quotes turned into single quotes, then appends a script tag loading
                    // injectJS to the head. It runs on every page finish.
                    String template = "window.phead=" +
                            AppVersion.getPheadJson().toString().replace("\"", "\'") + ";"
                            + "var newscript = document.createElement(\"script\");"
                            + "newscript.src=\"" + injectJS + "\";"
                            + "newscript.id=\"xmiles\";"
                            + "document.getElementsByTagName('head')[0].appendChild(newscript);";
                    view.loadUrl("javascript:" + template);
                }
                // Reports success only when no error callback already sent the finish event, since
                // uploadFinishEvent keeps just the first call per load.
                uploadFinishEvent(view, true);
                LogUtils.logd(TAG, "onPageFinished");
            }

        });

        mProgressBar = findViewById(R.id.common_webview_progressBar);
    }

    private boolean mHadUploadResponse = false;
    private boolean mHadUploadFinishEvent = false;

    /**
     * Sends the finish event at most once per load; mHadUploadFinishEvent is cleared again by
     * loadUrl and in-WebView navigation.
     */
    private void uploadFinishEvent(WebView view, boolean isSuccess) {
        if (!mHadUploadFinishEvent) {
            mHadUploadFinishEvent = true;
            Map<String, Object> map = new HashMap<>();
            map.put("load_time", System.currentTimeMillis() - mStartLoadTime);
            map.put("url_path", view.getUrl());
            map.put("is_success", isSuccess);
            StatisticsTracker.getInstance(getApplicationContext()).track("webview_load_url_finish", map);
        }
    }

    /**
     * At 100 the bar hides after a 300 ms delay. Any lower value cancels a pending hide and shows
     * the bar again, so a new load that starts within 300 ms keeps it visible.
     */
    private void refreshProgress(int progress) {
        mProgressBar.setProgress(progress);

        if (progress >= 100) {
            //进度完成后隐藏进度条
            if (handler != null && mProgressRunnable != null) {
                //添加短暂延迟效果
                handler.postDelayed(mProgressRunnable, 300);
            }
        } else {
            if (handler != null && mProgressRunnable != null) {
                handler.removeCallbacks(mProgressRunnable);
            }

            ViewUtils.show(mProgressBar);
        }
    }


    /**
     * 初始化沉浸式状态栏下占位View高度
     */
    private void initFadeStatus() {
        View view = findViewById(R.id.common_webview_fade_status);
        StatusBarUtils.setStatusBarPlaceholderHeight(getApplicationContext(), view);
    }

    private void refreshData() {
        if (contentWebView != null) {
            // After a failure the whole URL reloads; otherwise the page's own refresh function is
            // called.
            if (hasError) {
                loadUrl();
            } else {
                WebViewUtils.evaluateScript(contentWebView, "javascript:refresh()");
            }
        }
    }

    private void initWebViewInterface() {
        if (contentWebView == null) {
            return;
        }
        // The bridge receives the activity, the WebView and this object as its HostBridge.
        webAppInterface = new CocosJsBridge(this, contentWebView, this);
        contentWebView.setJavascriptInterface(webAppInterface);
    }

    private void initWebView() {
        WebViewUtils.initWebView(getApplicationContext(), contentWebView, DEBUG);
    }

    private void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    LogUtils.logd(TAG, "timeoutRunnable 超时");
                }

                // Marks the load failed and shows the error view at once; the timeout flag makes a
                // late progress-100 callback skip its outcome.
                timeout = true;
                hasError = true;
                hideContentView();
                showNoDataView();
            }
        };
    }

    private Runnable mProgressRunnable;

    private void initProgressRunnable() {
        mProgressRunnable = new Runnable() {
            @Override
            public void run() {
                ViewUtils.hide(mProgressBar);
            }
        };
    }

    /**
     * The close button appears only when the WebView has history, since without history the back
     * button already closes the activity.
     */
    private void checkShowCloseBt() {
        if (contentWebView == null) {
            return;
        }
        if (contentWebView.canGoBack()) {
            outterWebCloseBt.setVisibility(View.VISIBLE);
        } else {
            outterWebCloseBt.setVisibility(View.GONE);
        }
    }


    /**
     * Statistics and render flags reset even when the WebView is not ready, so the load event
     * below is sent regardless.
     */
    private void loadUrl() {
        mStartLoadTime = System.currentTimeMillis();
        mHadUploadResponse = false;
        mHadUploadFinishEvent = false;
        mHadHandleFinishRender = false;

        if (contentWebView != null && webAppInterface != null) {
            loadSuccess = false;
            hasError = false;
            timeout = false;
            hideNoDataView();
            if (!isFullScreen) {
                // The action bar is shown during loading even if showTitle is false; the
                // progress-100 branch applies the final title and toolbar rules.
                showTitle();
            }
            hideContentView();
            if (handler != null && timeoutRunnable != null) {
                // Removing before posting keeps a single pending timeout, so a retry restarts the
                // full 30 s.
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
            }

            contentWebView.loadUrl(url);
        }

        // The load event is sent for any non-null URL, whether or not the WebView could start
        // loading it.
        if (url != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("url_path", url);
            StatisticsTracker.getInstance(getApplicationContext()).track("webview_load_url", map);
        }
    }

    private IconImageView menuImage;


    private void initButtonOnClickListener() {
        //返回按钮监听器
        backButtonOnClickListener = view -> {
            if (contentWebView == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Back walks the WebView history first and closes the activity only when there is none
            // left.
            if (contentWebView.canGoBack()) {
                contentWebView.goBack();
                checkShowCloseBt();
            } else {
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        //关闭按钮监听器
        closeButtonOnClickListener = view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
    }


    private void showContentView() {
        ViewUtils.show(contentWebView);
    }

    private void hideContentView() {
        ViewUtils.hide(contentWebView);
    }

    private void showNoDataView() {
        ViewUtils.show(noDataView);
    }

    private void hideNoDataView() {
        ViewUtils.hide(noDataView);
    }

    private void showTitle() {
        ViewUtils.show(actionBar);
    }

    private void hideTitle() {
        ViewUtils.hide(actionBar);
    }

    private void showToolbar() {
        ViewUtils.show(outterWebTitle);
    }

    /**
     * Public, unlike the other visibility helpers, so callers outside this class can hide the
     * toolbar.
     */
    public void hideToolbar() {
        ViewUtils.hide(outterWebTitle);
    }

    private long mStartLoadTime;


    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void queueEvent(String script) {
        // Scripts are dropped once the WebView has been destroyed and contentWebView set to null.
        if (contentWebView != null) {
            WebViewUtils.evaluateScript(contentWebView, script);
        }
    }

    @Override
    public void callLoadAdView(String data) {
        if (contentWebView != null) {
            // data is placed raw as the call argument, so it must already be valid JavaScript such
            // as JSON text: {"id":1} yields javascript:adViewListener({"id":1}).
            WebViewUtils.evaluateScript(contentWebView, "javascript:adViewListener(" + data + ")");
        }
    }

    @Override
    public void callLoadSdkAd(String data) {
        if (contentWebView != null) {
            WebViewUtils.evaluateScript(contentWebView, "javascript:sdkAdListener(" + data + ")");
        }
    }

    private boolean mHadHandleFinishRender = false;

    private FrameLayout mFlAdContainer;

    @Override
    public ViewGroup getFeedAdContainer() {
        // Returns the fl_ad_container frame from the layout, where feed ads are placed.
        return mFlAdContainer;
    }


    @Override
    public void enableOnResumeOnPause(boolean isEnable) {
        // Lets the page turn the onGameResume and onGamePause calls on or off at runtime.
        callbackWhenResumeAndPause = isEnable;
    }

    @Override
    public void enableOnBackPressed(boolean isEnable) {
        takeOverBackPressed = isEnable;
    }

    @Override
    public void onBackPressed() {
        // With takeover on, the page decides what back does, and the activity stays open unless
        // the page closes it.
        if (takeOverBackPressed) {
            // 通知 H5 事件
            if (contentWebView != null)
                WebViewUtils.evaluateScript(contentWebView, "javascript:onBackPressed()");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is told it resumed on every return to the foreground, including the first one
        // right after onCreate.
        if (callbackWhenResumeAndPause) {
            CocosSdk.getInstance().isInCocosGame();
            WebViewUtils.evaluateScript(contentWebView, "javascript:onGameResume()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumeAndPause) {
            CocosSdk.getInstance().isInCocosGame();
            WebViewUtils.evaluateScript(contentWebView, "javascript:onGamePause()");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The WebView is destroyed here, when the window detaches, and set to null; onDestroy then
        // skips its own destroy step.
        super.onDetachedFromWindow();

        //销毁网页
        if (contentWebView != null) {
            WebViewUtils.destroyWebView(contentWebView);
            contentWebView = null;
        }
    }

    private String mCurImageName;
    public static final int REQUEST_CODE_CAPTURE_CAMERA = 10001;

    protected void getImageFromCamera() {
        // The capture is started only when external storage is mounted. The photo is named after
        // the current time in milliseconds, e.g. /123.jpg, and the result comes back with request
        // code 10001.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            mCurImageName = "/" + System.currentTimeMillis() + ".jpg";
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), mCurImageName)));

            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMERA);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown clears the WebView, the bridge, the view listeners, all pending handler
        // messages and the keyboard workaround, so that no Runnable or callback touches views
        // after destruction.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (contentWebView != null) {
            WebViewUtils.destroyWebView(contentWebView);
            contentWebView = null;
        }
        if (webAppInterface != null) {
            webAppInterface.clear();
            webAppInterface = null;
        }
        if (pageLoading != null) {
            pageLoading.clearAnimation();
            pageLoading = null;
        }
        if (noDataView != null) {
            noDataView.setRefrshBtClickListner(null);
            noDataView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(mProgressRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;

        }
        timeoutRunnable = null;

        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.release();
            mAndroidBug5497Workaround = null;
        }

        if (mActivityEventListener != null) {
            mActivityEventListener = null;
        }
    }

    @Override
    public void finish() {
        // The close button, back with no history and the default back key all close through
        // finish, so the listener's onClose runs on each of these paths.
        super.finish();
        if (mActivityEventListener != null) {
            mActivityEventListener.onClose();
        }
    }

}
