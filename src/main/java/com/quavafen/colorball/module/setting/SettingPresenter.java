/*
 * Sends the logout request for the settings screen and passes the result back to SettingView on
 * the main thread. onDestroy sets destroyed and drops the view, and both callbacks check that flag
 * before touching the view. Because of this, results that come in after the screen closes are
 * dropped and the view is not touched.
 */
package com.quavafen.colorball.module.setting;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.colorball.application.StepGiftApplication;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.e.LoginEvent;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.api.UserApi;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.presenter.PresenterLifecycle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SettingPresenter implements PresenterLifecycle {
    private SettingView view;
    private UserApi accountApi;
    /**
     * Set once in onDestroy and never reset, so a presenter cannot be reused after destruction.
     */
    private boolean destroyed;
    public SettingPresenter(Context context,SettingView view) {
        this.view = view;
        accountApi = new UserApi(context);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The callbacks check this flag instead of the view reference.
        destroyed = true;
        view = null;
    }


    public void logout(){
        // An empty JSON object is sent as the request body.
        accountApi.logOut(new JSONObject(), new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The token is overwritten and the login event is posted even if the screen is
                // already destroyed, so the account state still changes.
                AccountInfo.saveToken(StepGiftApplication.getContext(), "");
                EventBus.getDefault().post(new LoginEvent(4));
                // Results arrive on a worker thread; the view is touched on the main thread.
                BackgroundExecutor.runOnMainThread(() -> {
                    if (!destroyed) {
                        view.logoutSuccess();
                    }
                });
            }

            @Override
            public void onFail(CommonServerError error) {
                BackgroundExecutor.runOnMainThread(() -> {
                    if (!destroyed) {
                        // A server error with an empty or null message is shown with the fixed
                        // fallback text instead.
                        view.logoutFail(TextUtils.isEmpty(error.getMsg()) ? "取消绑定失败，请稍后再试" : error.getMsg());
                    }
                });
            }
        });
    }

}
