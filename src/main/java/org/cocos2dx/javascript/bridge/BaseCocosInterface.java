/*
 * Base for bridge interface objects. It stores the host bridge and the application taken from that
 * bridge's activity at construction. After destroy clears the bridge, getBridgePage and
 * getActivity return null, but getApplication keeps returning the stored application.
 */
package org.cocos2dx.javascript.bridge;

import android.app.Activity;
import android.app.Application;

import com.obraren.cocossupport.host.HostBridge;

/**
 * 项目Cocos接口基类
 */
public abstract class BaseCocosInterface {

    /**
     * 获取Page
     */
    private HostBridge mBridgePage;

    private Application mApplication;

    public BaseCocosInterface(HostBridge bridgePage) {
        mBridgePage = bridgePage;
        // The bridge is dereferenced here, so a null bridge or a bridge without an activity fails
        // construction.
        mApplication = bridgePage.getActivity().getApplication();
    }

    protected HostBridge getBridgePage() {
        return mBridgePage;
    }

    protected Activity getActivity() {
        return mBridgePage != null ? mBridgePage.getActivity() : null;
    }

    /**
     * 获取Application
     */
    protected Application getApplication() {
        return mApplication;
    }

    public void destroy() {
        mBridgePage = null;
    }
}
