package com.quavafen.colorball.module.mineSetting;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.colorball.application.StepGiftApplication;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.e.LoginEvent;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.api.UserApi;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Handles the logout request for the settings page.
 */
public class SettingMinePresenter extends BasePresenter<SettingMineView> {
    private UserApi userApi;

    protected SettingMinePresenter(Context context, SettingMineView view) {
        super(context, view);
        userApi = new UserApi(context);
    }


    public void logout() {
        if (userApi == null) {
            return;
        }

        // Logout sends an empty JSON body.
        userApi.logOut(new JSONObject(), new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Results arrive on a worker thread; the view is touched on the main thread.
                BackgroundExecutor.runOnMainThread(() -> onLoggedOut());
            }

            private void onLoggedOut() {
                // An empty token marks the user as logged out; a login event with code 4 is
                // then broadcast so that other screens can update, also after destroy.
                AccountInfo.saveToken(StepGiftApplication.getContext(), "");
                EventBus.getDefault().post(new LoginEvent(4));
                // Only the view's update is dropped after destroy or without a view.
                if (!destroyed && view != null) {
                    view.logoutSuccess();
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                BackgroundExecutor.runOnMainThread(() -> onLogoutFailed(error));
            }

            private void onLogoutFailed(CommonServerError error) {
                if (!destroyed && view != null) {
                    // When the server message is empty, a fixed Chinese fallback text is shown
                    // instead.
                    view.logoutFail(TextUtils.isEmpty(error.getMsg()) ?"取消绑定失败，请稍后再试" : error.getMsg());
                }
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

}
