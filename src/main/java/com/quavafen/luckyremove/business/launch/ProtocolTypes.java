/*
 * Type strings that ProtocolLaunchStrategy compares with the "type" field of incoming launch
 * configs.
 */
package com.quavafen.luckyremove.business.launch;

/**
 * 跳转协议类型
 */
public interface ProtocolTypes {

    String OWNER_JUMP_PROTOCOL = "ownerJumpProtocol";

    String COMPONENT_DID_MOUNT = "componentDidMount";

    /**
     * 签到弹框新版打开
     */
    String SIGN_IN_DIALOG = "signInDialog";

}
