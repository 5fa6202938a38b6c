/*
 * Runs the sign page's server calls through one SignApi and reports each answer to the view.
 * requestSignData signs in first, then, after either a success or a failure, asks for the 7-day
 * state with loadSignInfo. switchSignRemind sends the reminder switch's new state. Every callback
 * checks the presenter's destroyed flag and its view before touching the view.
 */
package com.quavafen.colorball.module.sign;

import android.content.Context;

import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.api.SignApi;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.luckyremove.business.net.bean.sign.SignResponseData;
import com.quavafen.luckyremove.business.presenter.BasePresenter;

/**
 * The sign page's requests: each visit signs in for today (the server refuses a second sign-in on the same day), then
 * loads the 7-day state; the reminder switch goes to the server. Answers come on worker threads; SignView posts to the UI.
 */
public class SignPresenter extends BasePresenter<SignView> {
    private final SignApi signApi;

    public SignPresenter(Context context, SignView view) {
        super(context, view);
        signApi = new SignApi(context);
    }

    public void requestSignData(String entry) {
        signApi.signIn(new NetworkResultHelper<SignDialogRewardResData>() {
            @Override
            public void onSuccess(SignDialogRewardResData data) {
                // The view is read once into a local, so the null check and the call use the same
                // reference even if the field changes in between.
                SignView v = view;
                if (destroyed || v == null) {
                    return;
                }
                v.loadRewardDialog(data);
                // Both answers of the count request are dropped, so nothing on the page waits on
                // it or changes with it.
                signApi.countTodaySign(new NetworkResultHelper<Object>() {
                    @Override
                    public void onSuccess(Object count) {
                    }

                    @Override
                    public void onFail(CommonServerError error) {
                    }
                });
                loadSignInfo();
            }

            @Override
            public void onFail(CommonServerError error) {
                SignView v = view;
                if (destroyed || v == null) {
                    return;
                }
                v.loadRewardDialogFail();
                // A refused sign-in, such as a second one on the same day, still loads the 7-day
                // state, so the page is filled either way.
                loadSignInfo();
            }
        });
    }

    private void loadSignInfo() {
        // An exception thrown while starting the request is printed and dropped; like a failed
        // answer, it leaves the page without sign data.
        try {
            signApi.getSignInfo(new NetworkResultHelper<SignResponseData>() {
                @Override
                public void onSuccess(SignResponseData data) {
                    SignView v = view;
                    if (!destroyed && v != null) {
                        v.showSignData(data);
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchSignRemind(boolean currentlyOpen) {
        // The opposite of currentlyOpen is sent: for example, true sends false and, on success,
        // the view gets false. A failure leaves the view's switch as it was.
        signApi.updateSignStatus(!currentlyOpen, new NetworkResultHelper<String>() {
            @Override
            public void onSuccess(String status) {
                SignView v = view;
                if (!destroyed && v != null) {
                    v.updateSignRemindStatus(!currentlyOpen);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    /**
     * The lifecycle hooks are empty, so requests start only when requestSignData or
     * switchSignRemind is called.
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
