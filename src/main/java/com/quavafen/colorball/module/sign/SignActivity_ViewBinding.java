/*
 * Binds SignActivity's views and click handlers. The constructor looks up each required view in
 * the source hierarchy, stores it in the activity field, and routes clicks on the back and
 * reminder views to onClick through debouncing listeners. unbind reverses this by nulling the
 * fields and detaching those two listeners, and it may be called only once.
 */
package com.quavafen.colorball.module.sign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.colorball.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View viewImgBack;

  private View viewIvNotice;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // With no explicit source it searches the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlSign7dayLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_7day_layout, "field 'mLlSign7dayLayout'", LinearLayout.class);
    // The reminder view is looked up once and used both as the mIvNotice field and as a click
    // target. It is kept in viewIvNotice so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice' and method 'onClick'");
    target.mIvNotice = Utils.castView(view, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    viewIvNotice = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSignDayCountTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_count_tip, "field 'mTvSignDayCountTip'", TextView.class);
    target.mFlHotActivityAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_hot_acivity_layout, "field 'mFlHotActivityAdLayout'", FrameLayout.class);
    target.mTvHotActivityRecommend = Utils.findRequiredViewAsType(source, R.id.tv_hot_acivity_recommend, "field 'mTvHotActivityRecommend'", TextView.class);
    target.mTvSign7DayTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_7day_tip, "field 'mTvSign7DayTip'", TextView.class);
    target.mFlFlowActivityAdLayout1 = Utils.findRequiredViewAsType(source, R.id.fl_flow_acivity_layout1, "field 'mFlFlowActivityAdLayout1'", FrameLayout.class);
    target.mFlFlowActivityAdLayout2 = Utils.findRequiredViewAsType(source, R.id.fl_flow_acivity_layout2, "field 'mFlFlowActivityAdLayout2'", FrameLayout.class);
    target.mFlFlowActivityAdLayout3 = Utils.findRequiredViewAsType(source, R.id.fl_flow_acivity_layout3, "field 'mFlFlowActivityAdLayout3'", FrameLayout.class);
    target.mLlActivityAward = Utils.findRequiredViewAsType(source, R.id.ll_activity_award, "field 'mLlActivityAward'", LinearLayout.class);
    // The back view has no field in the activity; it is kept here only so its click listener can
    // be detached.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind finds target already null and throws, so the activity must call it only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlSign7dayLayout = null;
    target.mIvNotice = null;
    target.mTvSignDayCountTip = null;
    target.mFlHotActivityAdLayout = null;
    target.mTvHotActivityRecommend = null;
    target.mTvSign7DayTip = null;
    target.mFlFlowActivityAdLayout1 = null;
    target.mFlFlowActivityAdLayout2 = null;
    target.mFlFlowActivityAdLayout3 = null;
    target.mLlActivityAward = null;

    // Detaching the listeners stops the views from holding the activity through the listener
    // closures.
    viewIvNotice.setOnClickListener(null);
    viewIvNotice = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
