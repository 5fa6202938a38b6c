/*
 * Binds MineFragment's views from its inflated layout. The constructor looks up each id in source,
 * stores the view in the fragment's field, and wires six clickable views to the fragment's single
 * onViewClicked handler. unbind undoes both steps and can run only once.
 */
package com.quavafen.colorball.module.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.colorball.R;
import com.quavafen.colorball.module.mine.view.ActivityEntranceConfigView;
import com.obraren.sceneadsdk.view.ticker.TickerView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as used up.
   */
  private MineFragment target;

  /**
   * These six views are kept only so unbind can remove their click listeners; four of them have no
   * field in the fragment.
   */
  private View tvGoSignView;
  private View tvMineTitleView;
  private View tvNewUserSignView;
  private View tvWithdrawRecordsView;
  private View tvWithdrawRuleView;
  private View ivSettingView;

  /**
   * Must run on the main thread, after the fragment's layout has been inflated into source.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method. findRequiredView throws with it when
    // the id is missing from source, so a layout change that drops this view fails here at bind
    // time.
    view = Utils.findRequiredView(source, R.id.tv_mine_title, "field 'tvMineTitle' and method 'onViewClicked'");
    // castView fails the same way if the view found is not a TextView.
    target.tvMineTitle = Utils.castView(view, R.id.tv_mine_title, "field 'tvMineTitle'", TextView.class);
    tvMineTitleView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click views share this one handler, which must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_sign, "field 'tvGoSign' and method 'onViewClicked'");
    target.tvGoSign = Utils.castView(view, R.id.tv_go_sign, "field 'tvGoSign'", TextView.class);
    tvGoSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound without click listeners; a missing id or a wrong type throws as above.
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.tvTodayCoin = Utils.findRequiredViewAsType(source, R.id.tv_today_coin, "field 'tvTodayCoin'", TextView.class);
    target.tvNewUserSignTips = Utils.findRequiredViewAsType(source, R.id.tv_new_user_sign_tips, "field 'tvNewUserSignTips'", TextView.class);
    target.rlNewUserWithdrawTips = Utils.findRequiredViewAsType(source, R.id.rl_new_user_withdraw_tips, "field 'rlNewUserWithdrawTips'", RelativeLayout.class);
    target.tvTransferMoney = Utils.findRequiredViewAsType(source, R.id.tv_transfer_money, "field 'tvTransferMoney'", TextView.class);
    // tv_coin must be a TickerView, not a plain TextView.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TickerView.class);
    target.llWithdrawContent = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_content, "field 'llWithdrawContent'", LinearLayout.class);
    target.llRedPackageBox = Utils.findRequiredViewAsType(source, R.id.ll_red_package_box, "field 'llRedPackageBox'", LinearLayout.class);
    target.ivRedPackage = Utils.findRequiredViewAsType(source, R.id.iv_red_package, "field 'ivRedPackage'", ImageView.class);
    target.ivGoldPigAward = Utils.findRequiredViewAsType(source, R.id.iv_gold_pig_award, "field 'ivGoldPigAward'", ImageView.class);
    target.tvCoinAllReward = Utils.findRequiredViewAsType(source, R.id.tv_coin_all_reward, "field 'tvCoinAllReward'", TextView.class);
    target.activityEntranceConfigView = Utils.findRequiredViewAsType(source, R.id.activity_entrance_config, "field 'activityEntranceConfigView'", ActivityEntranceConfigView.class);
    // This view is only clicked, not stored in the fragment, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_new_user_sign, "method 'onViewClicked'");
    tvNewUserSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_records, "method 'onViewClicked'");
    tvWithdrawRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_rule, "method 'onViewClicked'");
    tvWithdrawRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every binding once: first the fragment's fields, then each listener, so neither side
   * keeps a reference to the other after the fragment's view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled.
    MineFragment target = this.target;
    // A second unbind throws instead of running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code running after unbind must
    // not use them.
    target.tvMineTitle = null;
    target.tvGoSign = null;
    target.flAdContainer = null;
    target.tvTodayCoin = null;
    target.tvNewUserSignTips = null;
    target.rlNewUserWithdrawTips = null;
    target.tvTransferMoney = null;
    target.tvCoin = null;
    target.llWithdrawContent = null;
    target.llRedPackageBox = null;
    target.ivRedPackage = null;
    target.ivGoldPigAward = null;
    target.tvCoinAllReward = null;
    target.activityEntranceConfigView = null;

    // Removing the listener drops the reference to the fragment that the view held through it.
    tvMineTitleView.setOnClickListener(null);
    tvMineTitleView = null;
    tvGoSignView.setOnClickListener(null);
    tvGoSignView = null;
    tvNewUserSignView.setOnClickListener(null);
    tvNewUserSignView = null;
    tvWithdrawRecordsView.setOnClickListener(null);
    tvWithdrawRecordsView = null;
    tvWithdrawRuleView.setOnClickListener(null);
    tvWithdrawRuleView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
