/*
 * ButterKnife binding for CommonWebViewActivity. The constructor looks up nine views by id, stores
 * them in the activity's fields and wires btn_back to the activity's onClick. unbind clears those
 * fields and the click listener, and it may run once only.
 */
package com.quavafen.luckyremove.business.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.stepaward.business.R;
import com.quavafen.luckyremove.business.view.MultipleStatusView;
import com.quavafen.luckyremove.business.view.ObservableWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as already cleared.
   */
  private CommonWebViewActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewBtnBack;

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    // The decor view is the search root, so ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in the message.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebview'", ObservableWebView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    // The status bar and loading views are bound as plain View, so their layout may use any view
    // type.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.multi_menu_layout, "field 'mMenuContainer'", LinearLayout.class);
    target.mViewLoading = Utils.findRequiredView(source, R.id.default_loading, "field 'mViewLoading'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a double tap reaches onClick once.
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
    CommonWebViewActivity target = this.target;
    // A second unbind throws instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mMultipleStatusView = null;
    target.mProgressBar = null;
    target.mTitleBar = null;
    target.mStatusBar = null;
    target.mTitleTv = null;
    target.mMenuContainer = null;
    target.mViewLoading = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
