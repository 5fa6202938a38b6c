package com.quavafen.luckyremove.business.net.bean;

/**
 * The server's envelope {"code":0,"msg":"ok","data":...}; data is parsed as the helper's type.
 */
public class ResponseBean<T> {
    public int code;
    public String msg;
    /**
     * Null unless set, so check it before use.
     */
    public T data;
}
