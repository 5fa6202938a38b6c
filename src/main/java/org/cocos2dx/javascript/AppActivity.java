package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.cocossupport.host.HostBridge;
import com.obraren.sceneadsdk.core.AppVersion;

import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;

/**
 * The game's host activity: the engine's screen with the Cocos bridge bound to it; calls back into the game's JS run on
 * the engine's GL thread.
 */
public class AppActivity extends Cocos2dxActivity implements HostBridge {

    private FrameLayout feedAdContainer;
    private boolean takeOverBackPressed;
    private boolean callbackWhenResumeAndPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedAdContainer = new FrameLayout(this);
        mFrameLayout.addView(feedAdContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        CocosBridgeHandle.bindBridge(this);
    }

    public static String GetDeviceID() {
        return AppVersion.getDeviceId(getContext());
    }

    /** The pull-back brought the app to the front: the game opens its red packet. */
    public static void pullbackRedPacket() {
        evalInGame("pullbackRedPacket()");
    }

    private static void evalInGame(String script) {
        Context context = getContext();
        if (context instanceof AppActivity) {
            ((AppActivity) context).runOnGLThread(() -> Cocos2dxJavascriptJSBridge.evalString(script));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getFeedAdContainer() {
        return feedAdContainer;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumeAndPause = enable;
    }

    @Override
    public void queueEvent(String jsFunc) {
        runOnGLThread(() -> Cocos2dxJavascriptJSBridge.evalString(jsFunc));
    }

    @Override
    public void callLoadAdView(String data) {
        queueEvent("adViewListener(" + data + ")");
    }

    @Override
    public void callLoadSdkAd(String data) {
        queueEvent("sdkAdListener(" + data + ")");
    }

    @Override
    public void onBackPressed() {
        if (takeOverBackPressed) {
            queueEvent("onBackPressed()");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callbackWhenResumeAndPause) {
            queueEvent("onGameResume()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumeAndPause) {
            queueEvent("onGamePause()");
        }
    }

    @Override
    protected void onDestroy() {
        CocosBridgeHandle.recycle();
        super.onDestroy();
    }
}
