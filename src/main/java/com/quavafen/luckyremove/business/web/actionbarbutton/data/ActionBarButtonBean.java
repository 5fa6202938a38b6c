package com.quavafen.luckyremove.business.web.actionbarbutton.data;

/**
 * One action-bar button of a web page: type 0 icon, 1 text, else icon and text; src is the icon
 * (url or drawable name) or the text; javascript runs on click.
 */
public class ActionBarButtonBean {

    /**
     * 0 shows the icon only, 1 the text only, and any other value both.
     */
    private int type;
    private String src;
    private String text;
    private boolean redPoint;
    private String javascript;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    /**
     * Same as setRedPoint(false); ActionBarButtonList.hasRedPoint turns false once every button is
     * cleared.
     */
    public void clearRedPoint() {
        redPoint = false;
    }

    public String getJavascript() {
        return javascript;
    }

    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }
}
