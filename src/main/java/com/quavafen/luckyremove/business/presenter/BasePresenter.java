/*
 * Base class for presenters that hold a view and the application context. Subclasses opt into
 * EventBus registration by overriding useEventBus, and destroy tears the presenter down.
 */
package com.quavafen.luckyremove.business.presenter;

import android.content.Context;

import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.activity.BaseView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<T extends BaseView> implements PresenterLifecycle {

    protected Context appContext;

    protected T view;

    protected boolean destroyed;

    /**
     * useEventBus is called during construction, before subclass fields are set, so an override
     * must not depend on them.
     */
    public BasePresenter(Context context, T mView) {
        WeakReference<T> weakReference = new WeakReference<>(mView);
        view = weakReference.get();
        appContext = context.getApplicationContext();

        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected void postTask(Runnable task) {
        BackgroundExecutor.execute(task);
    }

    /**
     * References are cleared before onDestroy runs, so onDestroy sees a null view and a null
     * context.
     */
    public void destroy() {
        destroyed = true;
        view = null;
        appContext = null;

        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        onDestroy();
    }

    /**
     * 是否实现EventBus
     */
    protected boolean useEventBus() {
        return false;
    }
}
