package com.quavafen.luckyremove.business.net;

import com.android.volley.VolleyError;

/**
 * A refused request: the server's code and msg, or a network failure wrapped by ApiBase (code 0).
 */
public class CommonServerError extends VolleyError {

    private int code;
    private String msg;

    /**
     * Message-only form: code stays 0 and msg null, while getMessage returns the message.
     */
    public CommonServerError(String message) {
        super(message);
    }

    public CommonServerError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
