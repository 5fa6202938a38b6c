/*
 * A main-screen tab that hosts the SDK's SceneSdkWebView. onCreateView inflates the layout, finds
 * the view and calls tryInit. firstInit loads the tab url taken from the "key_tab_url" argument.
 * The resume, pause, back and destroy events go to the view's own calls. onDestroy releases the
 * view.
 */
package com.quavafen.luckyremove.business.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.web.SceneSdkWebView;
import com.obraren.stepaward.business.R;
import com.quavafen.luckyremove.business.fragment.BaseFragment;

/**
 * A main-screen tab that is a web page: the SDK's web view on the tab's url ("key_tab_url").
 */
public class SceneSdkWebFragment extends BaseFragment {

    private SceneSdkWebView mSceneSdkWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_web, container, false);
        mSceneSdkWebView = view.findViewById(R.id.webview);
        // Runs after mSceneSdkWebView is assigned, because firstInit reads that field.
        tryInit();
        return view;
    }

    @Override
    public void firstInit() {
        mSceneSdkWebView.g();
        // Without arguments, a null url is passed to the view.
        mSceneSdkWebView.a(getArguments() != null ? getArguments().getString("key_tab_url") : null, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No null check here or in onPause; both rely on onCreateView having set the field.
        mSceneSdkWebView.a();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSceneSdkWebView.b();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false once the view is released, leaving the back key to the host.
        return mSceneSdkWebView != null && mSceneSdkWebView.c();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSceneSdkWebView != null) {
            // After the release call the field is cleared, so onBackPressed then returns false.
            mSceneSdkWebView.s();
            mSceneSdkWebView = null;
        }
    }
}
