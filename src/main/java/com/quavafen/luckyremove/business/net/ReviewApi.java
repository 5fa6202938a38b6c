/*
 * Sends a bodiless POST to the review-status path through ApiBase. The helper's Boolean type
 * argument is the type the reply's data is read as.
 */
package com.quavafen.luckyremove.business.net;

import android.content.Context;

import com.quavafen.luckyremove.business.net.api.ApiBase;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

/**
 * 审核状态接口: data is true while the app is under review.
 */
public class ReviewApi extends ApiBase {

    public ReviewApi(Context context) {
        super(context);
    }

    public void requestReviewStatus(NetworkResultHelper<Boolean> helper) {
        String api = "tool-step-service/api/common/reviewStatus";
        requestWithHelperMethod(api, METHOD_POST, null, helper);
    }
}
