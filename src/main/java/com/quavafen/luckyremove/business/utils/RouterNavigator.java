package com.quavafen.luckyremove.business.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterNavigator {

    /**
     * Opens the login page (from: who asked).
     */
    public static void navigateToLogin(String from, Context context) {
        // from is not passed on, so the login page cannot tell who asked.
        ARouter.getInstance().build("/account/login").navigation(context);
    }
}
