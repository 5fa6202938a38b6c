package com.quavafen.colorball.module.appQuit;

/**
 * A page class and the name the app-quit statistics report for it.
 */
public class AppClassInfo {

    private final Class<?> pageClass;
    private final String title;

    /**
     * Both values are stored as given, and neither is checked for null.
     */
    public AppClassInfo(Class<?> pageClass, String title) {
        this.pageClass = pageClass;
        this.title = title;
    }

    public Class<?> getPageClass() {
        return pageClass;
    }

    public String getTitle() {
        return title;
    }
}
