/*
 * ARouter IProvider interface that exposes two actions, open and close, for implementations to
 * supply.
 */
package com.quavafen.luckyremove.business.f;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ActionService extends IProvider {
    /**
     * 打开
     */
    void open();

    /**
     * 关闭
     */
    void close();

}
