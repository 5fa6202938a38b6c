package com.quavafen.colorball.module.main.bean;

/**
 * One bottom tab from the tab list (tool-step-service/api/tab): id picks the native page for type 1, type 2 is a web page
 * (url), type 4 jumps by style; index orders the tabs.
 */
public class MainTabBean {
    /**
     * An unset id, type or index reads as 0, and 0 is none of the listed types.
     */
    private int id;
    private int type;
    private String url;
    private String title;
    /**
     * Only a sort key. The list's order is the order the tab bar shows.
     */
    private int index;
    private String style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
