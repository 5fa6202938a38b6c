// Stand-in for the ad SDK's BaseDialog (com.obraren.sceneadsdk): a Dialog that sets its layout in onCreate and knows its owner activity.
package com.obraren.sceneadsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class BaseDialog extends Dialog {
    protected Context context;
    protected Activity activity;
    private final int layoutResId;
    private boolean timeout;
    private final Runnable timeoutRunnable = () -> timeout = true;

    public BaseDialog(Context context) {
        this(context, 0, -1);
    }

    public BaseDialog(Context context, int themeResId) {
        this(context, themeResId, -1);
    }

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.context = context;
        this.layoutResId = layoutResId;
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        activity = c instanceof Activity ? (Activity) c : null;
        if (activity != null) {
            setOwnerActivity(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutResId != -1) {
            setContentView(layoutResId);
        }
    }

    /** Loading-dialog factories that subclasses override; the base dialog makes none. */
    protected Dialog createLoadingDialog() {
        return null;
    }

    protected Dialog getDialog() {
        return null;
    }

    protected Dialog createDialog() {
        return null;
    }

    public View getRootView() {
        ViewGroup content = getWindow().getDecorView().findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    public View getContentView() {
        return getRootView();
    }

    public View getRootLayout() {
        return getRootView();
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isActivityFinishing() {
        return activity == null || activity.isFinishing();
    }

    public boolean isActivityDestroyed() {
        return activity == null || activity.isDestroyed();
    }

    public boolean isTimeout() {
        return timeout;
    }

    public Runnable getTimeoutRunnable() {
        return timeoutRunnable;
    }
}
