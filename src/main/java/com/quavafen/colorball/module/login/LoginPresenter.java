/*
 * Runs the WeChat account login against the user API and reports the outcome to a LoginCallback
 * view. loginWithWeChat first stores the full login request in loginParams, then asks the server
 * whether the openid belongs to several users. If it does not, doLogin sends the stored request;
 * if it does, the view gets the candidate accounts and later calls switchAccount with the chosen
 * token. Each success path saves the token and posts a LoginEvent on the EventBus before telling
 * the view. onDestroy sets detached and drops the view, and every view call made from a network
 * callback checks detached first, on the main thread.
 */
package com.quavafen.colorball.module.login;

import android.content.Context;

import com.quavafen.colorball.application.StepGiftApplication;
import com.quavafen.colorball.module.login.callback.LoginCallback;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.e.LoginEvent;
import com.quavafen.luckyremove.business.presenter.PresenterLifecycle;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.api.UserApi;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.account.CheckManyUserDto;
import com.quavafen.luckyremove.business.net.bean.account.LoginResultBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements PresenterLifecycle {

    /**
     * Created once per presenter with the caller's context; the check, login, switch and logout
     * requests all go through it.
     */
    private UserApi apiClient;
    private LoginCallback view;
    /**
     * Set only by onDestroy; callbacks test it so a late network response never reaches a view
     * that has been cleared to null.
     */
    private boolean detached;
    /**
     * Shared state: loginWithWeChat builds it and doLogin sends it after the multi-device check,
     * so doLogin must not run before loginWithWeChat has set it.
     */
    private JSONObject loginParams;

    public LoginPresenter(Context context, LoginCallback view) {
        this.view = view;
        apiClient = new UserApi(context);
    }

    /**
     * loginType 1-微信登录
     * wxAvatarUrl 微信头像
     * wxNickName 微信name
     * wxOpenid openid
     * wxUnionid unionid
     */
    public void loginWithWeChat(String openid, String unionid, String avatarUrl,
                                String nickName) {
        // The body has the shape {"data": {...}} with loginType 1 for WeChat; the check and switch
        // requests below use the same data wrapping.
        JSONObject loginDataJson = new JSONObject();
        try {
            loginDataJson.put("loginType", 1);
            loginDataJson.put("wxAvatarUrl", avatarUrl);
            loginDataJson.put("wxNickName", nickName);
            loginDataJson.put("wxOpenid", openid);
            loginDataJson.put("wxUnionid", unionid);

            // Stored rather than sent, because the real login waits for the result of the
            // multi-device check.
            loginParams = new JSONObject();
            loginParams.put("data", loginDataJson);
            // Only the openid goes into the check; the nickname is kept for the account selection
            // screen.
            doCheckMultiDeviceLogin(openid, nickName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server whether this openid belongs to more than one user. An isManyUser of 0
     * continues with doLogin and the stored loginParams. Any other value wraps the returned user
     * list, nickname and openid in a SelectDeviceBean for the view. Errors end in loginFail.
     */
    private void doCheckMultiDeviceLogin(String openid, String wechatName) {
        try {
            JSONObject postData = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("wxOpenid", openid);
            postData.put("data", data);

            apiClient.checkManyUser(postData, new NetworkResultHelper<CheckManyUserDto>() {
                @Override
                public void onSuccess(CheckManyUserDto dto) {
                    // Results arrive on a worker thread; the view is touched on the main thread.
                    BackgroundExecutor.runOnMainThread(() -> onManyUserChecked(dto));

                }

                // Runs on the main thread. Example: isManyUser 0 goes straight to doLogin, while 1
                // or any other nonzero value shows the account choice instead.
                public void onManyUserChecked(CheckManyUserDto dto) {
                    if (dto.getIsManyUser()==0) {
                        doLogin();
                    } else {
                        SelectDeviceBean selectDeviceBean = new SelectDeviceBean(dto.getUserMessageDtos(), wechatName, openid);
                        if (!LoginPresenter.this.detached) {
                            view.onManyUsers(selectDeviceBean);
                        }
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    BackgroundExecutor.runOnMainThread(() -> {
                        if (!LoginPresenter.this.detached) {
                            // A null error object still yields a message, the fixed generic text.
                            view.loginFail(error == null ? "出错了，请稍后再试"
                                    : error.getMsg());
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends loginParams as built by loginWithWeChat; it is called only from the multi-device check
     * when a single user is found.
     */
    private void doLogin() {
        try {
            apiClient.login(loginParams, new NetworkResultHelper<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean result) {
                    BackgroundExecutor.runOnMainThread(() -> onLoginResult(result));
                }

                public void onLoginResult(LoginResultBean result) {
                    // The token is stored before the event is posted and before the view is told,
                    // so anything they trigger that reads the stored token gets the new one.
                    AccountInfo.saveToken(StepGiftApplication.getContext(), result.getToken());

                    // Posted even when the presenter is detached; only the view call below is
                    // skipped.
                    EventBus.getDefault().post(new LoginEvent(3, result));

                    if (!LoginPresenter.this.detached) {
                        view.loginSuccess();
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    BackgroundExecutor.runOnMainThread(() -> {
                        if (!LoginPresenter.this.detached) {
                            view.loginFail(error == null ? "出错了，请稍后再试" : error.getMsg());
                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 切换账户，绑定微信
     */
    public void switchAccount(String token, String wxOpenId) {
        // Binds the WeChat openid to the account of the chosen token. The response body is
        // ignored; on success the chosen token itself becomes the stored login token.
        JSONObject postData = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("changeToken", token);
            data.put("wxOpenid", wxOpenId);
            postData.put("data", data);

            apiClient.selectUser(postData, new NetworkResultHelper<Object>() {
                @Override
                public void onSuccess(Object result) {
                    BackgroundExecutor.runOnMainThread(() -> onSwitched());
                }

                private void onSwitched() {
                    // 保存token，切换到新的账户
                    AccountInfo.saveToken(StepGiftApplication.getContext(), token);

                    // With no login response to forward, a LoginResultBean is built from the
                    // chosen token with 0 as its first argument, so listeners get the same event
                    // code 3 as after a plain login.
                    EventBus.getDefault().post(new LoginEvent(3, new LoginResultBean(0,token)));

                    if (!LoginPresenter.this.detached) {
                        view.loginSuccess();
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    BackgroundExecutor.runOnMainThread(() -> {
                        if (!LoginPresenter.this.detached) {
                            view.loginFail(error == null ? "出错了，请稍后再试"
                                    : error.getMsg());
                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Set before the view is cleared; the main-thread callbacks test this flag, not the view,
        // so both must change together.
        detached = true;
        view = null;
    }

    @Override
    public void onCreate() {

    }

    /**
     * Sends an empty body to the logout endpoint; a failed logout changes no stored state and
     * touches no view.
     */
    public void logout() {
        JSONObject postData = new JSONObject();
        apiClient.logOut(postData, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The empty token clears the stored login, also when the presenter is already
                // detached, since the server logout succeeded.
                AccountInfo.saveToken(StepGiftApplication.getContext(), "");
                EventBus.getDefault().post(new LoginEvent(4));
            }

            @Override
            public void onFail(CommonServerError error) {
                if (!LoginPresenter.this.detached) {
                }
            }
        });
    }
}
