package com.quavafen.luckyremove.business.review;

/**
 * Whether the app runs in app-store review mode.
 */
public class ReviewState {

    /**
     * Memory only, so it resets to false on every process start.
     */
    private static boolean reviewing;

    public static void setReviewing(boolean isReviewing) {
        reviewing = isReviewing;
    }
}
