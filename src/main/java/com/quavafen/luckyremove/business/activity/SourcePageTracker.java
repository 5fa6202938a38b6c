package com.quavafen.luckyremove.business.activity;

/**
 * The page a screen was opened from, sent with page-view analytics; "" until a page sets it
 * (nothing in this app does).
 */
public class SourcePageTracker {

    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final SourcePageTracker INSTANCE = new SourcePageTracker();

    /**
     * No setter here, so every caller reads "".
     */
    private String sourcePage = "";

    public static SourcePageTracker getInstance() {
        return INSTANCE;
    }

    public String getSourcePage() {
        return sourcePage;
    }
}
