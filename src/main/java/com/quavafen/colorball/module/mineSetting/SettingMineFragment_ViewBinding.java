/*
 * Connects SettingMineFragment's three view fields and its onClick handler to views found in an
 * inflated layout. The constructor looks up each required id in source and assigns the fields. It
 * gives each of the six clickable rows a debouncing listener that forwards the clicked view to
 * target.onClick, and keeps the row so it can be released later. unbind undoes all of it: it drops
 * the target, nulls the fragment's fields and detaches every listener. It can run only once per
 * binding, since the cleared target marks the bindings as released.
 */
package com.quavafen.colorball.module.mineSetting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.colorball.R;

public class SettingMineFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null afterwards is the signal that unbinding
     * already happened.
     */
    private SettingMineFragment target;

    /**
     * Row references are kept only so unbind can remove their listeners.
     */
    private View viewFeedback;
    private View viewDebugInfo;
    private View viewAboutUs;
    private View viewWechatLogin;
    private View viewUserProtocol;
    private View viewPrivateProtocol;

    @UiThread
    public SettingMineFragment_ViewBinding(final SettingMineFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from source; the quoted text names the
        // field in that error.
        target.mTvWechatLogin = Utils.findRequiredViewAsType(source, R.id.tv_wechat_login, "field 'mTvWechatLogin'", TextView.class);
        target.mFadeStatusBar = Utils.findRequiredView(source, R.id.fade_status_bar, "field 'mFadeStatusBar'");
        // The debug row is both a field and a click target, so one lookup serves both, and
        // castView checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.activity_setting_debug_info, "field 'mActivitySettingDebugInfo' and method 'onClick'");
        target.mActivitySettingDebugInfo = Utils.castView(view, R.id.activity_setting_debug_info, "field 'mActivitySettingDebugInfo'", RelativeLayout.class);
        viewDebugInfo = view;
        // The debouncing listener ignores a click that follows too closely on the previous one,
        // and passes the clicked view on so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_setting_feedback, "method 'onClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_setting_private_protocol, "method 'onClick'");
        viewPrivateProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_setting_user_protocol, "method 'onClick'");
        viewUserProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_setting_about_us, "method 'onClick'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_wechat_login, "method 'onClick'");
        viewWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingMineFragment target = this.target;
        // A second call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The local copy lets the fragment's fields be cleared after the member is nulled.
        this.target = null;
        target.mTvWechatLogin = null;
        target.mFadeStatusBar = null;
        target.mActivitySettingDebugInfo = null;

        // Once the listeners are detached, the rows no longer reference this binding or, through
        // it, the fragment.
        viewDebugInfo.setOnClickListener(null);
        viewDebugInfo = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewPrivateProtocol.setOnClickListener(null);
        viewPrivateProtocol = null;
        viewUserProtocol.setOnClickListener(null);
        viewUserProtocol = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewWechatLogin.setOnClickListener(null);
        viewWechatLogin = null;
    }
}
