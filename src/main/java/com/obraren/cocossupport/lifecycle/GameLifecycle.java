package com.obraren.cocossupport.lifecycle;

/**
 * <p>
 * 统一定义生命周期的方法
 * </p>
 */
public interface GameLifecycle {

    /**
     * 界面恢复显示
     */
    void onResume();

    /**
     * 是否使用返回键
     */
    void setBackPressEnabled(boolean isEnabled);

    /**
     * 界面进入后台
     */
    void onPause();

    /**
     * 监听按返回
     */
    void onBackPressed();

    /**
     * 销毁
     */
    void onDestroy();
}
