/*
 * Exposes withdraw actions to page script: each @JavascriptInterface method reads what it needs
 * from the JSON argument, fetches the current container from containerReference and forwards the
 * call only when that container implements WithdrawPageCallback. Four of the forwards are wrapped
 * in a lambda handed to l.a.a with false. getWithdrawSuccessParams runs inline because it must
 * return a string to the caller. Three methods override base versions only to carry
 * @JavascriptInterface here and delegate straight to super.
 */
package com.quavafen.colorball.module.withdraw;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.web.SceneSdkBaseWebInterface;
import com.obraren.sceneadsdk.web.b;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WithDrawWebInterface extends SceneSdkBaseWebInterface {

    /**
     * Nothing is stored in this class; containerReference and the rest of the state come from the
     * base class.
     */
    public WithDrawWebInterface(Context context, WebView view, WithdrawPageCallback callback) {
        super(context, view, callback);
    }

    @JavascriptInterface
    public void login(final JSONObject jsonObject) {
        com.obraren.sceneadsdk.l.a.a(() -> {
            // The reference is read when the lambda runs, not when login is called, and a null
            // result drops the call.
            b container = containerReference.get();

            // A container that does not implement WithdrawPageCallback is ignored without error.
            if (container != null && container instanceof WithdrawPageCallback) {
                ((WithdrawPageCallback) container).login();
            }
        }, false);
    }

    @JavascriptInterface
    public void gotoSuccessPage(final JSONObject jsonObject) {
        // A null payload returns before anything is handed to l.a.a.
        if (jsonObject == null) {
            return;
        }

        // Values are extracted before the lambda so it captures plain finals; missing keys fall
        // back to 0, an empty string and 0, e.g. {"amount":500} forwards (500, "", 0).
        final int amount = jsonObject.optInt("amount", 0);
        final String orderNo = jsonObject.optString("orderNo", "");
        final long time = jsonObject.optLong("time", 0);
        com.obraren.sceneadsdk.l.a.a(() -> {
            b container = containerReference.get();

            if (container != null && container instanceof WithdrawPageCallback) {
                ((WithdrawPageCallback) container).gotoSuccessPage(amount, orderNo, time);
            }
        }, false);
    }

    @JavascriptInterface
    public String getWithdrawSuccessParams(JSONObject jsonObject) {
        // Runs on the calling thread because the result goes back to the page script; with no
        // suitable container the script receives null.
        b container = containerReference.get();

        if (container != null && container instanceof WithdrawPageCallback) {
            return ((WithdrawPageCallback) container).getWithdrawSuccessParams();
        }
        return null;
    }

    @JavascriptInterface
    public void callPhone(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // optString without a default gives an empty string when phoneNum is absent, so callPhone
        // may receive "".
        final String phoneNum = jsonObject.optString("phoneNum");
        com.obraren.sceneadsdk.l.a.a(() -> {
            b container = containerReference.get();

            if (container != null && container instanceof WithdrawPageCallback) {
                ((WithdrawPageCallback) container).callPhone(phoneNum);
            }
        }, false);
    }

    @JavascriptInterface
    @Override
    public void launchSceneSdkPage(JSONObject jsonObject) throws JSONException {
        super.launchSceneSdkPage(jsonObject);
    }

    @JavascriptInterface
    @Override
    public void close(JSONObject jsonObject) throws JSONException {
        super.close(jsonObject);
    }

    @JavascriptInterface
    public void gotoSignPage(final JSONObject jsonObject) {
        // The JSON argument is not read; only the container call matters.
        com.obraren.sceneadsdk.l.a.a(() -> {
            b container = containerReference.get();

            if (container != null && container instanceof WithdrawPageCallback) {
                ((WithdrawPageCallback) container).gotoSignPage();
            }
        }, false);
    }

    @JavascriptInterface
    @Override
    public void enableOnResumeOnPause(JSONObject jsonObject) throws JSONException {
        super.enableOnResumeOnPause(jsonObject);
    }
}
