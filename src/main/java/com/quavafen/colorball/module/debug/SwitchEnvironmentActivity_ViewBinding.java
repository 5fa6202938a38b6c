/*
 * View binder for SwitchEnvironmentActivity in the ButterKnife style. The constructor looks up
 * each view by id, casts it into the activity's fields and attaches click listeners that forward
 * to onViewClicked; unbind undoes all of this. Four views get listeners: both main host buttons,
 * the switch button and the back image. The title and the two web host buttons are bound only as
 * fields. The views that carry listeners are kept here so unbind can detach them.
 */
package com.quavafen.colorball.module.debug;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.colorball.R;

public class SwitchEnvironmentActivity_ViewBinding implements Unbinder {

    private SwitchEnvironmentActivity target;

    private View mainDevRbView;
    private View mainProdRbView;
    private View switchBtnView;
    private View backView;

    @UiThread
    public SwitchEnvironmentActivity_ViewBinding(SwitchEnvironmentActivity target) {
        // Binds against the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchEnvironmentActivity_ViewBinding(final SwitchEnvironmentActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the given description when the id is
        // missing from the source view.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.rb1, "field 'mainDevRb' and method 'onViewClicked'");

        target.mainDevRb = Utils.castView(view, R.id.rb1, "field 'mainDevRb'", RadioButton.class);
        mainDevRbView = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after the previous one,
        // so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });


        view = Utils.findRequiredView(source, R.id.rb2, "field 'mainProdRb' and method 'onViewClicked'");

        target.mainProdRb = Utils.castView(view, R.id.rb2, "field 'mainProdRb'", RadioButton.class);
        mainProdRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });


        view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");

        target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", Button.class);
        switchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });


        target.webDevRb = Utils.findRequiredViewAsType(source, R.id.web_rb_1, "field 'webDevRb'", RadioButton.class);
        target.webProdRb = Utils.findRequiredViewAsType(source, R.id.web_rb_2, "field 'webProdRb'", RadioButton.class);

        // The back image is kept only for its listener; it has no field in the activity.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchEnvironmentActivity target = this.target;
        // A second unbind throws, because target is cleared before any fields are reset.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvTitle = null;
        target.mainDevRb = null;
        target.mainProdRb = null;
        target.switchBtn = null;
        target.webDevRb = null;
        target.webProdRb = null;

        // Detaching the listeners stops them from calling into the activity after the bindings are
        // cleared.
        mainDevRbView.setOnClickListener(null);
        mainDevRbView = null;
        mainProdRbView.setOnClickListener(null);
        mainProdRbView = null;

        switchBtnView.setOnClickListener(null);
        switchBtnView = null;

        backView.setOnClickListener(null);
        backView = null;
    }

}
