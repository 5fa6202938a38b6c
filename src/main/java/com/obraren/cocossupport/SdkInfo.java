package com.obraren.cocossupport;

/**
 * 定义一些sdk的编译信息
 *
 */
public final class SdkInfo {

    /**
     * 是否为DEBUG模式
     */
    public static final boolean DEBUG = false;

    /**
     * Sdk的applicationId
     */
    public static final String APPLICATION_ID = "com.obraren.cocossupport";
    /**
     * @deprecated 该字段已经无效
     */
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.obraren.cocossupport";

    /**
     * sdk编译类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * sdk编译版本
     */
    public static final String FLAVOR = "";

    /**
     * sdk版本编号
     */
    public static final int VERSION_CODE = 104;

    /**
     * sdk版本名称
     */
    public static final String VERSION_NAME = "1.0.4";
}
