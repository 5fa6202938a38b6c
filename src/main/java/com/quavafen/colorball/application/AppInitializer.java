/*
 * Base for per-process startup: subclasses get the application in the constructor and do their
 * setup in initialize.
 */
package com.quavafen.colorball.application;

import android.app.Application;

public abstract class AppInitializer {

    protected Application application;

    public AppInitializer(Application application) {
        this.application = application;
    }

    /**
     * 初始化方法
     */
    public abstract void initialize();
}
