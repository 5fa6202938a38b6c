/*
 * Extends b with withdraw-specific callbacks; WithDrawWebInterface forwards page script calls to
 * these five methods.
 */
package com.quavafen.colorball.module.withdraw;

import com.obraren.sceneadsdk.web.b;

public interface WithdrawPageCallback extends b {

    void login();

    void gotoSuccessPage(int amount, String orderNo, long time);

    void callPhone(String number);

    String getWithdrawSuccessParams();

    void gotoSignPage();
}
