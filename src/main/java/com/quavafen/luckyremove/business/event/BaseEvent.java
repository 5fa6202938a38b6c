package com.quavafen.luckyremove.business.event;

import com.quavafen.luckyremove.business.e.TypedItem;

/**
 * EventBus event: a what code plus a payload (the type and data of TypedItem).
 */
public class BaseEvent extends TypedItem {

    /**
     * Protected, so only subclasses create events.
     */
    protected BaseEvent(int what) {
        super(what);
    }

    protected BaseEvent(int what, Object data) {
        super(what, data);
    }

    /**
     * The what given to the constructor.
     */
    public int getWhat() {
        return getType();
    }
}
