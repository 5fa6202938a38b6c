/*
 * Connects SettingActivity to its layout: it looks up the five annotated views by id, puts them in
 * the activity's fields, and wires the back image to back(). unbind undoes this once, clearing the
 * fields and the listener.
 */
package com.quavafen.colorball.module.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.colorball.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View imgBackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source view given, the window's decor view is used, so lookups cover the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or has a different view type; the quoted text
    // names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mActivitySettingDebugInfo = Utils.findRequiredViewAsType(source, R.id.activity_setting_debug_info, "field 'mActivitySettingDebugInfo'", RelativeLayout.class);
    target.mActivitySettingEnvironmentInfo = Utils.findRequiredViewAsType(source, R.id.activity_setting_environment_debug_info_icon, "field 'mActivitySettingEnvironmentInfo'", RelativeLayout.class);
    target.mActivityScanDebugInfo = Utils.findRequiredViewAsType(source, R.id.activity_scan_debug_info, "field 'mActivityScanDebugInfo'", RelativeLayout.class);
    target.tvWechatLogin = Utils.findRequiredViewAsType(source, R.id.tv_wechat_login, "field 'tvWechatLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    // The back view is kept so unbind can remove its listener later.
    imgBackView = view;
    // The debouncing listener filters out rapid repeat taps so back() is not called again and
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mActivitySettingDebugInfo = null;
    target.mActivitySettingEnvironmentInfo = null;
    target.mActivityScanDebugInfo = null;
    target.tvWechatLogin = null;

    // Removing the listener stops a late tap from calling back() on an activity that has been
    // unbound.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
