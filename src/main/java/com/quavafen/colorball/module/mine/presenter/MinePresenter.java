/*
 * Calls UserApi for the user info, the withdraw page and a new withdraw, and passes each answer to
 * the MineView through onView. onView switches to the UI thread and drops the call once the
 * presenter is destroyed or has no view. A finished withdraw does not report to the view itself;
 * it reloads the user info, and that result updates the view.
 */
package com.quavafen.colorball.module.mine.presenter;

import android.content.Context;

import com.quavafen.colorball.module.mine.view.MineView;
import com.quavafen.luckyremove.base.thread.ThreadUtils;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.api.UserApi;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.account.UserInfo;
import com.quavafen.luckyremove.business.net.bean.account.WithdrawConfig;
import com.quavafen.luckyremove.business.presenter.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * Loads the user's coins and the withdraw options, and asks for a withdraw; answers reach the view on the UI thread.
 */
public class MinePresenter extends BasePresenter<MineView> {

    private final UserApi userApi;

    public MinePresenter(Context context, MineView view) {
        super(context, view);
        userApi = new UserApi(context);
    }

    public void loadUserInfo() {
        // The request body is an empty JSON object, so no parameters are sent.
        userApi.getMyInfo(new JSONObject(), new NetworkResultHelper<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                onView(v -> v.updateUserInfo(data));
            }

            @Override
            public void onFail(CommonServerError error) {
                // A failure gives the view no message, only showError.
                onView(MineView::showError);
            }
        });
    }

    public void loadWithdrawConfig() {
        userApi.getWithdrawPage(new JSONObject(), new NetworkResultHelper<WithdrawConfig>() {
            @Override
            public void onSuccess(WithdrawConfig data) {
                onView(v -> v.updateWithdrawConfig(data));
            }

            @Override
            public void onFail(CommonServerError error) {
                onView(MineView::showError);
            }
        });
    }

    public void withdraw(double money) {
        JSONObject params = new JSONObject();
        try {
            // JSONObject.put rejects NaN and infinite doubles with JSONException. The exception is
            // only printed, and the request below is still sent, then without money.
            params.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userApi.createWithdraw(params, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                // On success the user info is fetched again, so the view's coin balance shows the
                // amount after the withdraw.
                loadUserInfo();
            }

            @Override
            public void onFail(CommonServerError error) {
                // Unlike the load calls, a withdraw failure passes the server's message on to the
                // view.
                onView(v -> v.commonNetworkFail(error.getMsg()));
            }
        });
    }

    /**
     * Callbacks may arrive on another thread. Checking destroyed and view when the posted task
     * runs, not when it is posted, keeps a late answer from reaching a view that has gone.
     */
    private void onView(Consumer<MineView> call) {
        ThreadUtils.runInUIThread(() -> {
            if (!destroyed && view != null) {
                call.accept(view);
            }
        });
    }

    /**
     * The lifecycle hooks do nothing here; each load runs only when it is called.
     */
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
