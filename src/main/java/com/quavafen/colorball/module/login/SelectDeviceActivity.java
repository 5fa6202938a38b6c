/*
 * Shows the accounts that one WeChat openid has on two devices and binds the login to the one the
 * user picks. The route extras give a SelectDeviceBean from the server's multi-device check, plus
 * withdrawType and ballCount. initView renders the first two accounts into two rows, and the
 * highlighted row sets selectedDevice. Confirming calls LoginPresenter.switchAccount with that
 * account's token; on success the activity either runs a ball withdraw and forwards its status to
 * the Cocos side or shows a toast, then finishes.
 */
package com.quavafen.colorball.module.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.login.callback.LoginCallback;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.net.bean.account.CheckManyUserDto;

import java.util.ArrayList;

import org.cocos2dx.javascript.utils.CocosEventBusHelper;

/**
 * @description 多设备检测Activity
 */
@Route(path = "/account/selectDevices")
public class SelectDeviceActivity extends BaseActivity implements LoginCallback {

    /**
     * Declared for the account selection result; TransparentLoginActivity checks it in
     * onActivityResult, but the ARouter navigation in onManyUsers passes no request code.
     */
    public static final int REQUEST_CODE_SELECT_USER = 1001;

    /**
     * The withdrawType value that makes loginSuccess withdraw ballCount; TransparentLoginActivity
     * uses the same value and passes withdrawType on.
     */
    private final static int TYPE_HANDLE_WITHDRAW = 1;

    private String wxNickname;
    private String wxOpenid;

    /**
     * Filled from the "selectDeviceBean" extra; it must be non-null before initView runs.
     */
    @Autowired
    public SelectDeviceBean selectDeviceBean;

    /**
     * Only indexes 0 and 1 are read, so the list needs at least two entries.
     */
    private ArrayList<CheckManyUserDto.UserMessageDtos> devices;

    private LoginPresenter mLoginPresenter;

    private int selectedDevice = 0;//0为设备1，1为设备2


    /**
     * Kept from the route so a withdraw can follow the account switch.
     */
    @Autowired
    int withdrawType;

    @Autowired
    int ballCount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_device;
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The activity is both the context and the callback for the presenter.
        mLoginPresenter = new LoginPresenter(this, this);
        wxNickname = selectDeviceBean.getWxNickName();
        wxOpenid = selectDeviceBean.getWxOpenid();
        devices = selectDeviceBean.getList();
        findViewById(R.id.img_back).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) findViewById(R.id.tv_title)).setText("多设备重复提示");
        TextView checkTipsText = findViewById(R.id.tv_tips_text);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("检测到微信账户" + wxNickname + "在不同设备登录过，不同设备账户信息将不会同步到同一账号，请选择账户进行绑定，绑定后将继续使用该账号的信息。绑定之后不可撤销，请你知悉~");
        // The nickname is colored from index 7, the length of the fixed prefix before it, up to 7
        // plus its length; wxNickname must not be null because its length sets the span end.
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_F5A623)), 7, 7 + wxNickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        checkTipsText.setText(stringBuilder);
        TextView deviceOneTipsText = findViewById(R.id.tv_device_one);
        TextView deviceOneWallet = findViewById(R.id.tv_device_one_wallet);
        TextView deviceOneCoin = findViewById(R.id.tv_device_one_coin);
        TextView deviceOneRate = findViewById(R.id.tv_device_one_rate);
        TextView deviceOneEnvelopes = findViewById(R.id.tv_device_one_coupon);
        // Each row shows one account; a list with fewer than two entries throws at these get
        // calls.
        initCheckView(devices.get(0), deviceOneTipsText, deviceOneWallet, deviceOneCoin, deviceOneRate, deviceOneEnvelopes);
        TextView deviceTwoTipsText = findViewById(R.id.tv_device_two);
        TextView deviceTwoWallet = findViewById(R.id.tv_device_two_wallet);
        TextView deviceTwoCoin = findViewById(R.id.tv_device_two_coin);
        TextView deviceTwoRate = findViewById(R.id.tv_device_two_rate);
        TextView deviceTwoEnvelopes = findViewById(R.id.tv_device_two_coupon);
        initCheckView(devices.get(1), deviceTwoTipsText, deviceTwoWallet, deviceTwoCoin, deviceTwoRate, deviceTwoEnvelopes);
        RelativeLayout rowOne = findViewById(R.id.rl_one);
        // Row one starts highlighted to match the initial selectedDevice of 0.
        rowOne.setSelected(true);
        RelativeLayout rowTwo = findViewById(R.id.rl_two);
        // Clicking a row moves both the highlight and the index that onConfirm uses.
        rowOne.setOnClickListener(v -> {
            rowOne.setSelected(true);
            rowTwo.setSelected(false);
            selectedDevice = 0;
        });
        rowTwo.setOnClickListener(v -> {
            rowOne.setSelected(false);
            rowTwo.setSelected(true);
            selectedDevice = 1;
        });
    }

    /**
     * Fills one row from one account: the device name, with a fixed fallback when it is empty,
     * then wallet, coins, their value in yuan and the envelopes line.
     */
    private void initCheckView(CheckManyUserDto.UserMessageDtos dto, TextView deviceName, TextView wallet, TextView coin, TextView rate, TextView envelopes) {
        deviceName.setText(TextUtils.isEmpty(dto.getMobileName()) ? "未知设备" : dto.getMobileName());
        String walletText = "钱   包:  " + dto.getRemain() + "元";
        SpannableStringBuilder walletBuilder = new SpannableStringBuilder(walletText);
        // Each value span starts right after the colon: here the colon is at index 5, so index 6
        // starts the two spaces before the amount; the coin and envelopes lines start at 4 and 5
        // for the same reason.
        walletBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), 6, walletBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wallet.setText(walletBuilder);

        String coinText = "现金豆:  " + dto.getCoin();
        SpannableStringBuilder coinBuilder = new SpannableStringBuilder(coinText);
        coinBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_FE981C)), 4, coinBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The coin value is also drawn 1.7 times larger.
        coinBuilder.setSpan(new RelativeSizeSpan(1.7f), 4, coinBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        coin.setText(coinBuilder);

        // Converts at 10000 coins per yuan with two decimals: 12345 coins gives 1.2345 and shows
        // as 1.23 with the approximate prefix; zero or negative coins show 0.
        if (dto.getCoin() > 0) {
            double coinYuan = dto.getCoin();
            coinYuan /= 10000;
            rate.setText("约" + String.format("%.2f", coinYuan) + "元");
        } else rate.setText("0元");

        // A remain of zero or less shows the fixed text instead of an amount.
        String envelopesText = "红包余额:  " + (dto.getRemain() > 0 ? dto.getRemain() + "元" : "无");
        SpannableStringBuilder envelopesBuilder = new SpannableStringBuilder(envelopesText);
        envelopesBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), 5, envelopesBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        envelopes.setText(envelopesBuilder);
    }

    /**
     * Sends the highlighted account's token with the WeChat openid; the result returns through
     * loginSuccess or loginFail.
     */
    public void onConfirm(View view) {
        if (mLoginPresenter != null) {
            mLoginPresenter.switchAccount(devices.get(selectedDevice).getToken(), wxOpenid);
        }
    }

    @Override
    public void loginFail(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess() {
        // The result is set before the branch, so RESULT_OK holds whichever way the activity
        // finishes.
        setResult(RESULT_OK);
        if (withdrawType == TYPE_HANDLE_WITHDRAW) {
            // The activity stays open until the withdraw answers, then passes the status to the
            // Cocos side and finishes.
            WithdrawHelper.requestWithdraw(getApplicationContext(), ballCount, new WithdrawHelper.WithdrawCallback() {
                @Override
                public void onResult(int status) {
                    CocosEventBusHelper.handleWithdrawStatus(status);
                    finish();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * switchAccount never reports many users, so there is nothing to do here.
     */
    @Override
    public void onManyUsers(SelectDeviceBean selectDeviceBean) {

    }
}
