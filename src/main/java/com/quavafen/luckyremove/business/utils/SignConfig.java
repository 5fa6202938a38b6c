package com.quavafen.luckyremove.business.utils;

/**
 * Product switch: this app has the native sign-in page (/main/SignPage), not the web one.
 */
public class SignConfig {

    public static boolean useWebSignPage() {
        // Always false, so callers take the native sign page.
        return false;
    }
}
