package com.quavafen.luckyremove.business.event;

/**
 * 活动事件回调
 */
public interface CocosEventListener<T> {
    //成功
    void onSuccess(T data);

    //失败
    void onFail(T data);
}
