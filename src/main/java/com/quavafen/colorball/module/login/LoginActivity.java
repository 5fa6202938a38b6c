/*
 * Shows the WeChat login screen at route "/account/login". initView builds the agreement line with
 * two tappable spans that open the user agreement and the privacy policy in a web page.
 * weChatLogin checks that WeChat is installed, fetches the user's platform info through the share
 * SDK and passes the IDs to LoginPresenter. The presenter answers through LoginCallback: a failure
 * shows a toast, a success returns RESULT_OK and closes the screen, and several accounts lead to
 * the device selection route. onActivityResult also forwards each result to the share SDK.
 */
package com.quavafen.colorball.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.login.callback.LoginCallback;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.constants.GameApiUrls;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.sceneadsdk.utils.statusbar.StatusBarUtils;

import java.util.Map;

@Route(path = "/account/login")
public class LoginActivity extends BaseActivity implements LoginCallback {

    /**
     * Set, together with mTvTitle, by LoginActivity_ViewBinding; both are null after unbind.
     */
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Created in initView and released in onDestroy.
     */
    private LoginPresenter loginPresenter;

    @BindView(R.id.tv_title)
    TextView mTvTitle;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

        mTvTitle.setText("登录绑定微信");

        // This activity serves as both the context and the LoginCallback that receives login
        // results.
        loginPresenter = new LoginPresenter(this, this);

        View view = findViewById(R.id.fade_status_bar);
        // The status bar is adjusted only when the layout contains the fade_status_bar
        // placeholder.
        if (view != null) {
            StatusBarUtils.fitStatusBarView(this, view);
            StatusBarUtils.setTranslucentStatusBar(this);
        }
        String appUserAgreementName = getResources().getString(R.string.app_name) + "用户协议";
        String appPolicyName = getResources().getString(R.string.app_name) + "隐私政策";

        // Used only for the web page titles inside the click handlers, not for the link text.
        String appName = getResources().getString(R.string.app_name);

        String contentText = String.format("点击登录即表示已阅读并同意《%s》与《%s》", appUserAgreementName, appPolicyName);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(contentText);

        // The agreement span starts right after the fixed prefix and its opening 《 (14 characters
        // in all) and ends before the closing 》; with a 4-character app name the label is 8
        // characters, giving 14 to 22.
        int appUserAgreementStartIndex = "点击登录即表示已阅读并同意《".length();
        int appUserAgreementEndIndex = appUserAgreementStartIndex + appUserAgreementName.length();
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                // Opens the shared web page route with a title and the agreement URL built by
                // RequestHeaders.buildUrl.
                ARouter.getInstance().
                        build("/web/CommonWebViewPage").
                        withString("title", String.format("《%s用户协议》", appName)).
                        withString("html", RequestHeaders.buildUrl(GameApiUrls.USER_AGREEMENT_URL)).
                        navigation();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link style with a fixed blue color, no underline and no
                // shadow.
                ds.setColor(Color.parseColor("#227FCD"));

                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        spannableString.setSpan(userAgreementSpan, appUserAgreementStartIndex, appUserAgreementEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The policy span skips the 3 characters of 》与《 and stops before the final 》; continuing
        // the example, 25 to 33 in a 34-character string.
        int appPolicyStartIndex = appUserAgreementEndIndex + "》与《".length();
        int appPolicyEndIndex = spannableString.length() - 1;

        ClickableSpan appPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().
                        build("/web/CommonWebViewPage").
                        withString("title", String.format("《%s隐私政策》", appName)).
                        withString("html", RequestHeaders.buildUrl(GameApiUrls.PRIVACY_POLICY_URL)).
                        navigation();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#227FCD"));

                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        spannableString.setSpan(appPolicySpan, appPolicyStartIndex, appPolicyEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(spannableString);
        // Without LinkMovementMethod, taps would not reach the ClickableSpans and the links would
        // do nothing.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public void loginFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the calling screen that login finished.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onManyUsers(SelectDeviceBean selectDeviceBean) {
        // The choices travel as a Serializable extra, and this screen closes right after routing.
        ARouter.getInstance().build("/account/selectDevices").withSerializable("selectDeviceBean", selectDeviceBean).navigation();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful result for the device choice request closes this screen with RESULT_OK. The calls below
        // still run, so the share SDK receives every result for its auth flow.
        if (resultCode == Activity.RESULT_OK && requestCode == SelectDeviceActivity.REQUEST_CODE_SELECT_USER) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void weChatLogin(View view) {
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        // When WeChat is missing, only a toast appears and no authorization starts.
        if (!umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showShort(R.string.toast_platform_not_install);
            return;
        }

        // The share SDK performs the WeChat authorization and hands the user fields to onComplete.
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // only the keys are logged, the values carry auth tokens
                Logger.d(map.keySet().toString());
                // The value under "uid" is sent to the server as the unionid.
                String unionId = map.get("uid");
                // A missing key yields null, which is passed on to the presenter unchanged.
                String openId = map.get("openid");
                String name = map.get("name");
                String avatar = map.get("iconurl");
                // The presenter takes its arguments in the order openId, unionId, avatar, name.
                loginPresenter.loginWithWeChat(openId, unionId, avatar, name);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // An error only shows a toast; a cancellation below does nothing at all.
                ToastUtils.showShort(getString(R.string.toast_wechat_authorization_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown has run.
        loginPresenter.onDestroy();
    }
}
