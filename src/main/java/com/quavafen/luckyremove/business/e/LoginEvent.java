package com.quavafen.luckyremove.business.e;

/**
 * Account change posted on EventBus: type 3 login (data LoginResultBean), 4 logout.
 */
public class LoginEvent extends TypedItem {

    /**
     * Type-only form, for logout (4), which carries no data.
     */
    public LoginEvent(int type) {
        super(type);
    }

    public LoginEvent(int type, Object data) {
        super(type, data);
    }
}
