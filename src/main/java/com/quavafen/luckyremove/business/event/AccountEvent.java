package com.quavafen.luckyremove.business.event;

/**
 * Account change (what 3 login, 4 logout).
 */
public class AccountEvent extends BaseEvent {

    /**
     * what is stored as the TypedItem type and read back by getWhat.
     */
    public AccountEvent(int what, Object data) {
        super(what, data);
    }
}
