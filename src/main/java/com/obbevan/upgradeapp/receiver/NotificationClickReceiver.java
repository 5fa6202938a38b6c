/*
 * Receives the progress notification's click broadcast; onReceive has an empty body, so receiving
 * it changes no state.
 */
package com.obbevan.upgradeapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载进度通知的点击: 通知随点击收起, 下载继续进行
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
