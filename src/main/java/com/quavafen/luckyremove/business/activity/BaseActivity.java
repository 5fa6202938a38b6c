package com.quavafen.luckyremove.business.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.base.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base screen: sets the content view, binds views, injects route extras, then calls initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set at the start of onDestroy, before the super call.
     */
    protected boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before the content view.
        if (isNeedTranslateBar()) {
            StatusBarUtils.setTranslucent(this, true);
        }
        setContentView(getContentViewId());
        // Binding needs the content view that was just set.
        ButterKnife.bind(this);
        // Route extras (@Autowired) are set before initView reads them.
        ARouter.getInstance().inject(this);
        initView();
        // Registered after initView, so no event arrives before the views are ready.
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    /**
     * Whether the content is laid out under a transparent status bar.
     */
    protected boolean isNeedTranslateBar() {
        return true;
    }

    /**
     * Screens with @Subscribe methods return true to be registered on EventBus while alive.
     */
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        if (isUseEventBus()) {
            // Unregistered before super.onDestroy, so no event is delivered to a destroyed screen.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
