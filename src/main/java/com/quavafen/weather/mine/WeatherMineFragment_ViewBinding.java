/*
 * Connects WeatherMineFragment to its inflated views. The constructor finds each required view by
 * id and fills the fragment's two switch fields and its title field. It then installs listeners
 * that send checked changes to onCheckItem, and clicks on the title and both items to onClickItem.
 * Its own view fields keep those views so unbind can null the fragment fields and detach every
 * listener; unbind works once, and a second call throws.
 */
package com.quavafen.weather.mine;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.weather.R;

/**
 * desc   : 我的Fragment视图绑定
 *
 */
public class WeatherMineFragment_ViewBinding implements Unbinder {

    private WeatherMineFragment target;


    @UiThread
    public WeatherMineFragment_ViewBinding(final WeatherMineFragment target, View source) {
        // Kept so unbind can clear the fragment's fields; null means the bindings are already
        // cleared.
        this.target = target;
        // findRequiredView throws, naming the field or method from this text, if the layout lacks
        // the id.
        View view = Utils.findRequiredView(source, R.id.switch1, "field 'warnSwitch' and method 'onCheckItem'");
        target.warnSwitch = Utils.castView(view, R.id.switch1, "field 'warnSwitch'", Switch.class);
        switch1View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The fragment handler runs first, then the Sensors Data tracking call, on every
                // checked change, including ones set in code.
                target.onCheckItem(Utils.castParam(p0, "onCheckedChanged",0, "onCheckItem", 0,
                        Switch.class), p1);
                SensorsDataAutoTrackHelper.trackViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch2, "field 'notificationSwitch' and method 'onCheckItem'");
        target.notificationSwitch = Utils.castView(view, R.id.switch2, "field 'notificationSwitch'", Switch.class);
        switch2View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckItem(Utils.castParam(p0, "onCheckedChanged",0, "onCheckItem", 0,
                        Switch.class), p1);
                SensorsDataAutoTrackHelper.trackViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_title, "field 'tvMineTitle' and method 'onClickItem'");
        target.tvMineTitle = Utils.castView(view, R.id.tv_mine_title, "field 'tvMineTitle'", TextView.class);
        tvMineTitleView = view;
        // Debouncing listeners drop further clicks, on any such listener, until the main thread
        // has run the re-enable step posted after each accepted click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        // item3 and item4 have no fragment fields; only their listeners are bound, and the views
        // are kept for unbind.
        view = Utils.findRequiredView(source, R.id.item3, "method 'onClickItem'");
        item3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item4, "method 'onClickItem'");
        item4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherMineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views are released, so a second unbind throws instead of repeating
        // the work.
        this.target = null;

        target.warnSwitch = null;
        target.notificationSwitch = null;
        target.tvMineTitle = null;

        ((CompoundButton) switch1View).setOnCheckedChangeListener(null);
        switch1View = null;
        ((CompoundButton) switch2View).setOnCheckedChangeListener(null);
        switch2View = null;
        tvMineTitleView.setOnClickListener(null);
        tvMineTitleView = null;
        item3View.setOnClickListener(null);
        item3View = null;
        item4View.setOnClickListener(null);
        item4View = null;
    }

    /**
     * References held only for unbind, set in the constructor.
     */
    private View switch1View;
    private View switch2View;
    private View tvMineTitleView;
    private View item3View;
    private View item4View;
}
