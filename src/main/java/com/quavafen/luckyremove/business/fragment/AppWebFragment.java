/*
 * Fragment that hosts a SceneSdkWebView for a single URL passed in through its arguments, with
 * pull-to-refresh as an option. newInstance packs the URL and the refresh flag into a Bundle, and
 * onCreate reads them back. initView finds the web view in the layout, and initData then
 * configures it and loads the URL; initData does nothing unless initView has already found the
 * view. Visibility and lifecycle callbacks forward to the web view, the back key is offered to it
 * first, and its refresh events are relayed to an optional listener.
 */
package com.quavafen.luckyremove.business.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.web.SceneSdkWebView;
import com.obraren.stepaward.business.R;

public class AppWebFragment extends com.obraren.sceneadsdk.base.BaseFragment {

    private static String URL_KEY = "urlKey";
    private static String IS_REFRESH_KEY = "isRefreshKey";

    private String mUrl;
    private boolean mIsCanRefresh;

    private SceneSdkWebView mSceneSdkWebView;

    public static AppWebFragment newInstance(String url, boolean isCanRefresh) {
        AppWebFragment appWebFragment = new AppWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putBoolean(IS_REFRESH_KEY, isCanRefresh);
        appWebFragment.setArguments(bundle);
        return appWebFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing URL falls back to an empty string and a missing flag to false; with no
            // arguments at all, the fields stay null and false.
            mUrl = bundle.getString(URL_KEY, "");
            mIsCanRefresh = bundle.getBoolean(IS_REFRESH_KEY, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_web;
    }

    @Override
    protected void initView() {
        mSceneSdkWebView = (SceneSdkWebView) findViewById(R.id.webview);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mIsInitData comes from the superclass, and until it is true, visibility changes are not
        // passed on to the web view.
        if (mIsInitData) {
            if (mSceneSdkWebView != null) {
                if (isVisibleToUser) {
                    mSceneSdkWebView.a();
                } else {
                    mSceneSdkWebView.b();
                }
            }
        }
    }

    @Override
    protected void initData() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.enablePullToRefresh(mIsCanRefresh);
            mSceneSdkWebView.g();
            mSceneSdkWebView.a(mUrl, true);
            // The listener field is read when the event fires rather than captured here, so
            // setting it after initData has run still takes effect.
            mSceneSdkWebView.setOnRefreshProxyListener(new SceneSdkWebView.b() {
                @Override
                public void a() {
                    if (mOnRefreshCompleteListener != null) {
                        mOnRefreshCompleteListener.onRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is forwarded only while the fragment is also marked visible to the user, whereas
        // onPause forwards unconditionally.
        if (getUserVisibleHint() && mSceneSdkWebView != null) {
            mSceneSdkWebView.a();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.b();
        }
    }

    public void refresh() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.f();
        }
    }

    private OnRefreshCompleteListener mOnRefreshCompleteListener;

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener onRefreshCompleteListener) {
        this.mOnRefreshCompleteListener = onRefreshCompleteListener;
    }

    public interface OnRefreshCompleteListener {

        void onRefresh();
    }

    @Override
    public boolean onBackPressed() {
        if (mSceneSdkWebView != null) {
            // While a web view exists, its result alone decides whether the back key is consumed;
            // the superclass is consulted only before initView has run or after onDestroy has
            // cleared the field.
            return mSceneSdkWebView.c();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.s();
            // Cleared so that later calls such as refresh or onBackPressed take their null
            // branches instead of reaching a released view.
            mSceneSdkWebView = null;
        }

    }
}
