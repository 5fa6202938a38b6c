package com.quavafen.luckyremove.business.presenter;

import android.content.Context;

import com.mercury.sdk.bbi;
import com.quavafen.luckyremove.base.thread.ThreadUtils;
import com.quavafen.luckyremove.business.activity.IBaseView;

import java.lang.ref.WeakReference;

public abstract class BaseSimplePresenter<T extends IBaseView> {

    public Context mContext;
    public T mView;

    public boolean isDestroy;

    public BaseSimplePresenter(Context context, T view) {
        // The WeakReference is dropped at once, so mView holds a strong reference until onDestroy
        // clears it.
        mView = new WeakReference<T>(view).get();
        mContext = context.getApplicationContext();
        // Subclasses that override isUseEventBus to return true get registered here and
        // unregistered in onDestroy; both calls read it, so it must return the same value each
        // time.
        if (isUseEventBus()) {
            bbi.a().a(this);
        }
    }

    /**
     * Description:在主线程中执行任务
     *
     * @param runnable
     */
    protected void runInUIThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }

    public void onDestroy() {
        // Fields are cleared before destroy(), so destroy() must not use mView or mContext.
        isDestroy = true;
        mView = null;
        mContext = null;

        if (isUseEventBus()) {
            bbi.a().c(this);
        }

        this.destroy();
    }

    protected boolean isUseEventBus() {
        return false;
    }

    public abstract void resume();

    public abstract void pause();

    /**
     * The subclass's own cleanup, run last by onDestroy.
     */
    public abstract void destroy();
}
