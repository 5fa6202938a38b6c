package com.quavafen.luckyremove.business.web.actionbarbutton.data;

import java.util.List;

/**
 * The buttons a web page sets (JSON); moreType puts them behind a "more" popup.
 */
public class ActionBarButtonList {

    private boolean moreType;
    /**
     * May be null; hasRedPoint treats null like an empty list.
     */
    private List<ActionBarButtonBean> buttons;

    public boolean isMoreType() {
        return moreType;
    }

    public void setMoreType(boolean moreType) {
        this.moreType = moreType;
    }

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButtonBean> buttons) {
        this.buttons = buttons;
    }

    /** True while any button still shows its red point. */
    public boolean hasRedPoint() {
        // Returns at the first button with a red point; a null or empty list gives false.
        if (buttons != null) {
            for (ActionBarButtonBean button : buttons) {
                if (button.hasRedPoint()) {
                    return true;
                }
            }
        }
        return false;
    }
}
