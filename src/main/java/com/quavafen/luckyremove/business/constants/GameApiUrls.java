package com.quavafen.luckyremove.business.constants;

/**
 * Web pages on the web host, as paths for RequestHeaders.buildUrl.
 */
public class GameApiUrls {

    /** 用户协议 */
    public static final String USER_AGREEMENT_URL = "scenead_frontend_service/common?funid=2&appid=1";

    /** 隐私政策 */
    public static final String PRIVACY_POLICY_URL = "scenead_frontend_service/common?funid=1&appid=1";

    /** 提现规则 */
    public static final String WITHDRAW_RULE_URL = "scenead_frontend_service/common?funid=3&appid=1";
}
