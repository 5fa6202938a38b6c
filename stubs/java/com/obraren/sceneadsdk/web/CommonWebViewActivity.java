// Stand-in for the ad SDK's CommonWebViewActivity (com.obraren.sceneadsdk): a web page with an optional title bar, set up from the extras it is given.
package com.obraren.sceneadsdk.web;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;

public class CommonWebViewActivity extends BaseActivity {
    private String title;
    private String url;
    private TextView titleView;
    private SceneSdkWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFullScreen = flag("isFullScreen", false);
        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.scenesdk_activity_common_webview);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("htmlUrl");
        titleView = findViewById(R.id.scenesdk_web_title);
        titleView.setText(title);
        titleView.setVisibility(flag("showTitle", true) && !isFullScreen ? View.VISIBLE : View.GONE);
        webView = findViewById(R.id.scenesdk_web_view);
        webView.g();
        webView.a(url, flag("withHead", true));
    }

    /** The extras come as booleans or as 0/1 numbers. */
    private boolean flag(String key, boolean defaultValue) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return defaultValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.b();
    }

    @Override
    public void onBackPressed() {
        if (!webView.c()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.s();
    }
}
