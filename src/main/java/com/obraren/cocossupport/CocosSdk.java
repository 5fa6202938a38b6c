package com.obraren.cocossupport;

import com.obraren.cocossupport.host.HostBridge;

import org.cocos2dx.javascript.bridge.CocosDemoInterfaceImpl;

public class CocosSdk {

    /**
     * Stays null until init runs; getInstance throws while it is null.
     */
    private static CocosSdkParams instance;

    /**
     * 初始化 CocosSdk
     * @param params 参数，为 null 时使用默认参数
     */
    public static void init(CocosSdkParams params){
        // A null argument falls back to the demo bridge implementation with game string callbacks
        // switched off.
        if(params == null){
            initDefault();
        }else {
            instance = params;
        }
    }

    private static void initDefault(){
        instance = CocosSdkParams.builder()
                .useGameStringCallback(false)
                .cocosImpl(CocosSdk::createDemoInterface)
                .build();

    }

    private static Object createDemoInterface(HostBridge hostBridge){
        return new CocosDemoInterfaceImpl(hostBridge);
    }

    /**
     * Fails fast with a RuntimeException when init was never called, instead of returning null.
     */
    public static CocosSdkParams getInstance(){
        if(instance == null){
            throw new RuntimeException("please call the init() method first!");
        }
        return instance;
    }
}
