/*
 * Runs a WeChat login behind a transparent screen and reports the outcome to the Cocos side.
 * onCreate starts Umeng WeChat authorization at once, and the returned openid, unionid, nickname
 * and avatar go to LoginPresenter. A single-user login either finishes or, when withdrawType asks
 * for it, runs a ball withdraw and forwards its status. A multi-user result hands everything to
 * the device selection route. Failed, cancelled or unavailable authorization, a tap on the screen
 * and a failed server login all report STATUS_CANCEL and finish.
 */
package com.quavafen.colorball.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.login.callback.LoginCallback;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.cocos2dx.javascript.utils.CocosEventBusHelper;
import org.cocos2dx.lib.Utils;

@Route(path = "/account/transparentLogin")
public class TransparentLoginActivity extends BaseActivity implements LoginCallback {

    /**
     * The withdrawType value that makes loginSuccess start a withdraw; SelectDeviceActivity uses
     * the same value.
     */
    private final static int TYPE_HANDLE_WITHDRAW = 1;

    @Autowired
    int withdrawType;
    @Autowired
    int ballCount;

    /**
     * Null after onDestroy; onComplete then cancels instead of logging in.
     */
    private LoginPresenter mLoginPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transparent_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No open animation; onDestroy does the same for the close.
        overridePendingTransition(0, 0);
        Utils.hideVirtualButton();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Created before weChatLogin so that the authorization callback finds it.
        mLoginPresenter = new LoginPresenter(getApplicationContext(), this);
        weChatLogin();
        // Tapping the layout ends the attempt as if authorization had failed: toast,
        // STATUS_CANCEL, finish.
        findViewById(R.id.ll_login).setOnClickListener(v -> {
            ToastUtils.showShort(getString(R.string.toast_wechat_authorization_fail));
            CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_CANCEL);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void loginFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // A failed server login is reported to the Cocos side as a cancel, not as a fail.
        CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_CANCEL);
        finish();
    }

    @Override
    public void loginSuccess() {
        // RESULT_OK is set before the branch, so it holds whether the withdraw runs or not.
        setResult(RESULT_OK);
        if (withdrawType == TYPE_HANDLE_WITHDRAW) {
            handleWithdraw();
        } else {
            finish();
        }
    }

    private void handleWithdraw() {
        if (withdrawType == TYPE_HANDLE_WITHDRAW) {
            WithdrawHelper.requestWithdraw(getApplicationContext(), ballCount, new WithdrawHelper.WithdrawCallback() {
                @Override
                public void onResult(int status) {
                    CocosEventBusHelper.handleWithdrawStatus(status);
                    finish();
                }
            });
        } else finish();
    }

    @Override
    public void onManyUsers(SelectDeviceBean selectDeviceBean) {
        // These extra keys must match the ones SelectDeviceActivity's injector reads; this screen
        // finishes at once, so the selection screen carries the login and any withdraw from here
        // on.
        ARouter.getInstance().build("/account/selectDevices").withSerializable("selectDeviceBean", selectDeviceBean).withInt("withdrawType", withdrawType).withInt("ballCount", ballCount).navigation();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK together with REQUEST_CODE_SELECT_USER closes the screen here; every
        // result still goes to the super call and to Umeng below.
        if (resultCode == RESULT_OK && requestCode == SelectDeviceActivity.REQUEST_CODE_SELECT_USER) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the activity result to deliver the WeChat authorization to the listener set
        // in weChatLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void weChatLogin() {
        UMShareAPI uShareAPI = UMShareAPI.get(this);
        // Without WeChat installed no authorization is tried; the user gets a toast and the Cocos
        // side a cancel.
        boolean weChatInstalled = uShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        if (weChatInstalled) {
            uShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                    Logger.d(map.toString());
                    // The map's "uid" value is sent as the unionid and "openid" as the openid,
                    // while "name" and "iconurl" become the nickname and avatar.
                    String unionId = map.get("uid");
                    String openId = map.get("openid");
                    String wxNickName = map.get("name");
                    String wxHeadUrl = map.get("iconurl");
                    if (mLoginPresenter != null) {
                        mLoginPresenter.loginWithWeChat(openId, unionId, wxHeadUrl, wxNickName);
                    } else {
                        CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_CANCEL);
                        finish();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                    ToastUtils.showShort(getString(R.string.toast_wechat_authorization_fail));
                    CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_CANCEL);
                    finish();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int i) {
                    CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_CANCEL);
                    finish();
                }

                @Override
                public void onStart(SHARE_MEDIA platform) {

                }
            });
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install);
            CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_CANCEL);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
        // Marks the presenter detached so pending callbacks skip this screen, then drops it so a
        // late authorization result cancels.
        if (mLoginPresenter != null) mLoginPresenter.onDestroy();
        mLoginPresenter = null;
    }
}
