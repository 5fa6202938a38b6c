package com.obraren.gamesupport.data.event;

/**
 * An EventBus event: what happened, and its data (may be null).
 */
public class BaseEvent<T> {
    /**
     * Both fields are final; only the reference is fixed, so the data object itself can still
     * change.
     */
    private final int what;
    private final T data;

    /**
     * data is null here; getData() callers must check.
     */
    public BaseEvent(int what) {
        this(what, null);
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
