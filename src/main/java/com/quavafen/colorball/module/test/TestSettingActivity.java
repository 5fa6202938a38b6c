/*
 * Debug screen, routed at "/debug/settingInfoPage", that shows the current channel and device id
 * in editable fields and lets a tester override them. Save checks each field, writes only the
 * values that differ from the current ones through TestOverrides, then calls applyChanges. Clear
 * asks for confirmation, resets the overrides to defaults and refills both fields. Views and click
 * handling come from the companion ViewBinding class.
 */
package com.quavafen.colorball.module.test;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.permission.TestOverrides;

import java.util.regex.Pattern;

@Route(path = "/debug/settingInfoPage")
public class TestSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_setting_channel)
    EditText mEtSettingChannel;
    @BindView(R.id.et_setting_device)
    EditText mEtSettingDevice;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_test_setting;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("测试数据修改");
        // The channel is shown as a string, so the save step compares it in the same text form the
        // user edits.
        mEtSettingChannel.setText(String.valueOf(ChannelUtils.getChannel(getApplicationContext())));
        mEtSettingDevice.setText(CommonUtils.getDeviceId(this.getApplicationContext()));
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @OnClick({R.id.btn_test_info_save, R.id.btn_test_info_clear, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_test_info_save:
                // The channel must be all ASCII digits; a rejected channel stops the whole save
                // before the device id is looked at.
                if (mEtSettingChannel != null && mEtSettingChannel.getEditableText() != null) {
                    String channel = String.valueOf(ChannelUtils.getChannel(getApplicationContext()));
                    String newChannel = mEtSettingChannel.getEditableText().toString();
                    // An empty field fails this check, because the pattern needs at least one digit.
                    if (!isNumeric(newChannel)) {
                        Toast.makeText(getApplicationContext(), "渠道只能是数字", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }

                    // An unchanged channel is not written again.
                    if (!TextUtils.equals(channel, newChannel)) {
                        TestOverrides.saveChannel(getApplicationContext(), newChannel);
                    }

                }

                // The device id is saved only if it differs from the current one and contains no
                // CJK character; letters, digits and punctuation all pass.
                if (mEtSettingDevice != null && mEtSettingDevice.getEditableText() != null) {
                    String device = CommonUtils.getDeviceId(this.getApplicationContext());
                    String newDevice = mEtSettingDevice.getEditableText().toString();

                    if (!TextUtils.equals(device, newDevice)) {
                        // Only characters in the CJK block are rejected. If the save stops here, a
                        // changed channel has already gone to saveChannel and is applied.
                        if (isChinese(newDevice)) {
                            Toast.makeText(getApplicationContext(), "设备号只能是数字或者英文", Toast.LENGTH_LONG)
                                    .show();
                            TestOverrides.applyChanges();
                            return;
                        }

                        TestOverrides.saveDeviceId(newDevice);
                    }

                }

                Toast.makeText(getApplicationContext(), "修改成功,请重新加载应用", Toast.LENGTH_LONG).show();
                // Applies whatever was saved above; the toast tells the tester that the app must
                // be reloaded for the change to take effect.
                TestOverrides.applyChanges();
                break;
            case R.id.btn_test_info_clear:
                showResetDialog();
                break;
            case R.id.img_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, resets the overrides, then refills the channel from ChannelUtils and the device
     * field from getDefaultDeviceId rather than getDeviceId. Both buttons report the click to
     * SensorsData.
     */
    private void showResetDialog() {
        TestSettingActivity activity = this;
        new AlertDialog.Builder(this).setIcon(R.drawable.business_app_icon)
                                     .setTitle("提示")
                                     .setMessage("是否恢复默认数据")
                                     .setPositiveButton("确定", (di, i) -> {
                                         TestOverrides.resetDefaults(activity.getApplicationContext());
                                         // The click callback already runs on the main thread, so
                                         // runOnUiThread executes the field updates right away.
                                         activity.runOnUiThread(() -> {
                                             activity.mEtSettingChannel.setText(String.valueOf(ChannelUtils.getChannel(activity.getApplicationContext())));
                                             activity.mEtSettingDevice.setText(CommonUtils.getDefaultDeviceId(activity.getApplicationContext()));
                                         });
                                         Toast.makeText(activity.getApplicationContext(), "恢复成功", Toast.LENGTH_LONG)
                                              .show();
                                         SensorsDataAutoTrackHelper.trackDialog(di, i);

                                     })
                                     .setNegativeButton("取消", (di, i) -> {
                                         SensorsDataAutoTrackHelper.trackDialog(di, i);
                                     })
                                     .create()
                                     .show();
    }

    /**
     * Scans each char for the range U+4E00 to U+9FA5 and returns true at the first hit. For
     * example, "ab中" returns true at index 2. Null and empty text return false; characters outside
     * the Basic Multilingual Plane are never matched.
     */
    public boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        char[] ch = text.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (c >= 0x4e00 && c <= 0x9fa5) {
                return true;
            }
        }
        return false;
    }

    /**
     * The whole string must match one or more ASCII digits: "123" passes, while "12a", "" and "１２"
     * fail. The pattern is compiled again on each call.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }
}
