/*
 * Wires the activity's annotated view fields and its back-button click to views found under a
 * source root, and undoes that in unbind. Each lookup is required and typed, so a missing view or
 * one of the wrong type fails at bind time. The back button's listener is debounced and calls the
 * activity's onClick.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DaysForecastActivity_ViewBinding implements Unbinder {
  private DaysForecastActivity target;

  private View backView;

  @UiThread
  public DaysForecastActivity_ViewBinding(DaysForecastActivity target) {
    // With only the activity given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaysForecastActivity_ViewBinding(final DaysForecastActivity target, View source) {
    this.target = target;

    View view;
    target.rvDays = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDays'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewPager'", ViewPager.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    DaysForecastActivity target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDays = null;
    target.viewPager = null;
    target.llContainer = null;
    target.tvLocation = null;

    // The back view is kept in a field so its listener can be removed here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
