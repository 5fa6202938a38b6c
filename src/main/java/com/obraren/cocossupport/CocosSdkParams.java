package com.obraren.cocossupport;

import lombok.Builder;
import lombok.Getter;

import org.cocos2dx.javascript.bridge.CocosBridgeHandle;

/**
 * Immutable settings built through the Lombok builder; toBuilder lets a caller copy an instance
 * and change single fields.
 */
@Getter
@Builder(toBuilder = true)
public class CocosSdkParams{

    /**
     * 是否使用游戏配置的 jsCallback
     */
    private boolean useGameStringCallback;

    /**
     * CocosJs的实现。</br>
     * 在获取 CocosJs实现的接口实现时，请看接口 {@link CocosBridgeHandle.IGetCocosImpl} 内的方法的注释 </br>
     */
    private CocosBridgeHandle.IGetCocosImpl cocosImpl;

    /**
     * Whether the host is the Cocos game itself (false for the web host).
     */
    private boolean inCocosGame;

    /**
     * Explicit accessor so the boolean reads as getUseGameStringCallback rather than the generated
     * isUseGameStringCallback.
     */
    public boolean getUseGameStringCallback() {
        return useGameStringCallback;
    }
}
