// Stand-in for the ad SDK's SceneSdkWebView (com.obraren.sceneadsdk): a pull-to-refresh web view with loading and error states that hosts the SDK's JS bridge;
// it loads the page with the app's "phead" header when asked to, and reloads it on the app's login events when the page asked for that.
package com.obraren.sceneadsdk.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;
import com.obraren.sceneadsdk.util.DialogUtils;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.view.CommonErrorView;
import com.obraren.sceneadsdk.view.CommonPageLoading;
import com.obraren.sceneadsdk.view.CommonPullToRefreshWebView;
import com.obraren.sceneadsdk.view.ObservableWebView;
import com.quavafen.luckyremove.business.e.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

public class SceneSdkWebView extends FrameLayout implements com.obraren.sceneadsdk.web.b {

    /** Told when a refresh of the page has completed. */
    public interface b {
        void a();
    }

    protected ObservableWebView d;
    protected SceneSdkBaseWebInterface h_3;
    private final CommonPullToRefreshWebView refreshView;
    private final CommonErrorView errorView;
    private final CommonPageLoading pageLoading;
    private Dialog loadingDialog;
    private b refreshProxyListener;
    private String url;
    private boolean withHead;
    private boolean reloadWhenLogin;
    private boolean refreshing;
    private boolean callbackOnResumeOnPause;
    private boolean takeOverBackPressed;

    public SceneSdkWebView(Context context) {
        this(context, null);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshView = new CommonPullToRefreshWebView(context);
        refreshView.setEnableRefresh(false);
        refreshView.setOnRefreshListener(layout -> f());
        d = (ObservableWebView) refreshView.getRefreshableView();
        d.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                hideLoadingPage();
                if (refreshing) {
                    onRefreshComplete();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    ViewUtils.hide(refreshView);
                    ViewUtils.show(errorView);
                }
            }
        });
        errorView = new CommonErrorView(context);
        errorView.setRefrshBtClickListner(v -> reload());
        pageLoading = new CommonPageLoading(context);
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(pageLoading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewUtils.hide(errorView);
        ViewUtils.hide(pageLoading);
    }

    /** Installs the JS bridge for the page's container (this view when there is none). */
    public void a(com.obraren.sceneadsdk.web.b container) {
        h_3 = new SceneSdkBaseWebInterface(getContext(), d, container != null ? container : this);
        d.setJavascriptInterface(h_3);
    }

    /** Setup before loading: the bridge, if none was installed yet. */
    public void g() {
        if (h_3 == null) {
            a((com.obraren.sceneadsdk.web.b) null);
        }
    }

    public void a(String url, boolean withHead) {
        this.url = url;
        this.withHead = withHead;
        reload();
    }

    /** onResume */
    public void a() {
        if (callbackOnResumeOnPause) {
            d.evaluateJavascript("javascript:onResume()");
        }
    }

    /** onPause */
    public void b() {
        if (callbackOnResumeOnPause) {
            d.evaluateJavascript("javascript:onPause()");
        }
    }

    /** Refresh: load the page again; the refresh listener hears when it has finished. */
    public void f() {
        refreshing = true;
        reload();
    }

    /** Back key: true when the page took it. */
    public boolean c() {
        if (takeOverBackPressed) {
            d.evaluateJavascript("javascript:onBackPressed()");
            return true;
        }
        if (d.canGoBack()) {
            d.goBack();
            return true;
        }
        return false;
    }

    /** Destroy */
    public void s() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoadingDialog();
        refreshView.removeView(d);
        d.destroy();
    }

    public void setOnRefreshProxyListener(b listener) {
        refreshProxyListener = listener;
    }

    @Override
    public void updateTipStatus(int status) {
    }

    @Override
    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The stand-in page has no ad areas. */
    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return null;
    }

    @Override
    public void showRewardView(AdModuleExcitationBean data) {
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean data) {
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(pageLoading);
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(pageLoading);
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        refreshView.setEnableRefresh(enable);
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackOnResumeOnPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void pullToRefresh() {
        refreshView.autoRefresh();
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        refreshView.finishRefresh();
        if (refreshProxyListener != null) {
            refreshProxyListener.a();
        }
    }

    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void reload() {
        if (url == null) {
            return;
        }
        ViewUtils.hide(errorView);
        ViewUtils.show(refreshView);
        showLoadingPage();
        if (withHead) {
            d.loadUrl(url, Collections.singletonMap("phead", AppVersion.getPhead().toString()));
        } else {
            d.loadUrl(url);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
        if (enable && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** The app's login (3), logout (4) and 6 events reload a page that asked for it, as the app's own web page does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (reloadWhenLogin && (event.getType() == 3 || event.getType() == 4 || event.getType() == 6)) {
            reload();
        }
    }
}
