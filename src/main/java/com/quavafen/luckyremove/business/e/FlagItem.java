/*
 * Mutable holder for one boolean flag, which stays false until setEnabled changes it.
 */
package com.quavafen.luckyremove.business.e;

public class FlagItem {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
