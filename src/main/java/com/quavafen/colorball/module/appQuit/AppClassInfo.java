package com.quavafen.colorball.module.appQuit;

/**
 * A page class and the name the app-quit statistics report for it.
 */
public class AppClassInfo {

    private final Class<?> className;
    private final String title;

    public AppClassInfo(Class<?> className, String title) {
        this.className = className;
        this.title = title;
    }

    public Class<?> getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }
}
