/*
 * Binds TestSettingActivity's three view fields by id and routes three clickable views to its
 * onViewClicked through debouncing listeners, which collapse rapid repeated clicks. The
 * one-argument constructor searches the window's decor view. unbind reverses everything: it clears
 * the fields and listeners and marks the binding as used up.
 */
package com.quavafen.colorball.module.test;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.colorball.R;

public class TestSettingActivity_ViewBinding implements Unbinder {
    private TestSettingActivity target;

    /**
     * Kept so unbind can detach their click listeners.
     */
    private View saveView;
    private View clearView;
    private View backView;

    @UiThread
    public TestSettingActivity_ViewBinding(TestSettingActivity target) {
        // Uses the decor view as the search root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestSettingActivity_ViewBinding(final TestSettingActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws, with a message naming the field,
        // instead of leaving the field null.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtSettingChannel = Utils.findRequiredViewAsType(source, R.id.et_setting_channel, "field 'mEtSettingChannel'",
                EditText.class);
        target.mEtSettingDevice = Utils.findRequiredViewAsType(source, R.id.et_setting_device, "field 'mEtSettingDevice'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_test_info_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_test_info_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TestSettingActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtSettingChannel = null;
        target.mEtSettingDevice = null;

        // Removing the listeners stops clicks from reaching an activity whose fields have already
        // been nulled.
        saveView.setOnClickListener(null);
        saveView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
