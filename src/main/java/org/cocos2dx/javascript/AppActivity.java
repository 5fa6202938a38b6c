/*
 * Hosts the Cocos game and implements HostBridge, so bridge code can reach the activity, a
 * full-screen container for feed ads, and the game's JavaScript. Each call into the game is a
 * script string that is evaluated later through runOnGLThread, not on the UI thread. The bridge
 * sets two flags that decide whether back presses and resume/pause go to JavaScript instead of the
 * usual activity handling. The bridge binding and the EventBus registration are made in onCreate
 * and undone in onDestroy.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.cocossupport.host.HostBridge;
import com.obraren.sceneadsdk.core.AppVersion;
import com.quavafen.luckyremove.business.bean.GameGiftInfo;
import com.quavafen.luckyremove.business.e.TaskItem;

import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.cocos2dx.javascript.utils.CocosEventBusHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
        // Created after super.onCreate, which builds the engine's mFrameLayout. Because it is
        // added last and fills the frame, the container is drawn above the game view.
        feedAdContainer = new FrameLayout(this);
        mFrameLayout.addView(feedAdContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        CocosBridgeHandle.bindBridge(this);
        EventBus.getDefault().register(this);
    }

    /** The launch protocol's cocosEvent / gameShopGift (ProtocolJumper) goes on to the game. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameGift(TaskItem item) {
        // Only TYPE_THREE items that carry a GameGiftInfo are forwarded; any other TaskItem posted
        // on the bus is ignored here.
        if (item.getType() == TaskItem.TYPE_THREE && item.getData() instanceof GameGiftInfo) {
            CocosEventBusHelper.handleGameShopGift((GameGiftInfo) item.getData());
        }
    }

    public static String GetDeviceID() {
        // Static, so the context comes from the engine's static getContext rather than from an
        // instance.
        return AppVersion.getDeviceId(getContext());
    }

    /** The pull-back brought the app to the front: the game opens its red packet. */
    public static void pullbackRedPacket() {
        evalInGame("pullbackRedPacket()");
    }

    /**
     * Static callers have no instance, so the running activity is taken from the engine's context.
     * If that context is not an AppActivity, meaning no game is running, the script is dropped
     * silently.
     */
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
        // jsFunc must be a complete JavaScript expression. It runs later on the GL thread, so the
        // caller gets no result and no error back.
        runOnGLThread(() -> Cocos2dxJavascriptJSBridge.evalString(jsFunc));
    }

    @Override
    public void callLoadAdView(String data) {
        // data is spliced in unquoted, so it must already be a JavaScript literal. For example,
        // the text {"ok":1} becomes adViewListener({"ok":1}).
        queueEvent("adViewListener(" + data + ")");
    }

    @Override
    public void callLoadSdkAd(String data) {
        queueEvent("sdkAdListener(" + data + ")");
    }

    @Override
    public void onBackPressed() {
        // While takeover is on, the activity never finishes on back, and the game's
        // onBackPressed() decides what happens.
        if (takeOverBackPressed) {
            queueEvent("onBackPressed()");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The game is told only after super has resumed the engine. onPause likewise runs super
        // first.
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
        // Unregistered first so no TaskItem reaches the activity while it is torn down; super runs
        // last, after the bridge is recycled.
        EventBus.getDefault().unregister(this);
        CocosBridgeHandle.recycle();
        super.onDestroy();
    }
}
