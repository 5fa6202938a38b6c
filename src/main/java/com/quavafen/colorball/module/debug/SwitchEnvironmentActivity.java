/*
 * Debug screen for choosing the dev or production address for the main and web hosts. initView
 * preselects the production buttons to match the stored hosts and labels each radio button with
 * its URL. The switch button saves the checked labels through HostSetting, clears the cached
 * "main_content_list" preference and reloads the host settings. The user must then restart the app
 * for the change to take effect.
 */
package com.quavafen.colorball.module.debug;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.base.utils.ToastUtil;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.config.HostSetting;
import com.quavafen.luckyremove.business.utils.PreferenceHelper;

@Route(path = "/debug/switchEnvironment")
public class SwitchEnvironmentActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb1)
    RadioButton mainDevRb;
    @BindView(R.id.rb2)
    RadioButton mainProdRb;
    @BindView(R.id.switch_btn)
    Button switchBtn;
    @BindView(R.id.web_rb_1)
    RadioButton webDevRb;
    @BindView(R.id.web_rb_2)
    RadioButton webProdRb;

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_switch_environment;
    }

    @Override
    protected void initView() {
        tvTitle.setText("切换环境（Debug模式才有）");
        // 读取调试的接口
        if ("https://prod.server.example/".equals(HostSetting.getMainHost())) {
            mainProdRb.setChecked(true);
        }

        if ("https://prod.server.example/".equals(HostSetting.getWebHost())) {
            webProdRb.setChecked(true);
        }
        // The labels double as the saved values, since the switch button saves the checked
        // button's text.
        mainDevRb.setText("http://dev.server.example/");
        mainProdRb.setText("https://prod.server.example/");
        webDevRb.setText("http://dev.server.example/");
        webProdRb.setText("https://prod.server.example/");
    }


    @OnClick({R.id.img_back, R.id.rb1, R.id.rb2, R.id.switch_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.switch_btn:
                // Falls back to production whenever the dev button is not checked, including when
                // neither button is checked.
                if (mainDevRb.isChecked()) {
                    HostSetting.saveMainHost(this, mainDevRb.getText().toString().trim());
                } else {
                    HostSetting.saveMainHost(this, mainProdRb.getText().toString().trim());
                }
                if (webDevRb.isChecked()) {
                    HostSetting.saveWebHost(this, webDevRb.getText().toString().trim());
                } else {
                    HostSetting.saveWebHost(this, webProdRb.getText().toString().trim());
                }
                clearCacheWithSwitch();
                ToastUtil.show(this, "保存成功，请自行杀死重启");
                break;
            // Choosing a main host also moves the web host choice to the same environment; the web
            // buttons have no click handler of their own.
            case R.id.rb1:
                webDevRb.setChecked(true);
                break;
            case R.id.rb2:
                webProdRb.setChecked(true);
                break;
            default:
                break;

        }
    }

    /**
     * Empties the cached list string and commits it before HostSetting reloads.
     */
    private void clearCacheWithSwitch() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getApplicationContext());
        preferenceHelper.putString("main_content_list", "");
        preferenceHelper.commit();
        HostSetting.reload(getApplicationContext());
    }
}
