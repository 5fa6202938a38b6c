package com.quavafen.colorball.host;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;

/**
 * The host's side of ARouter: on a phone the arouter-register build plugin (or a dex scan) finds the generated route tables;
 * on the JVM there is no dex, so before the Application (and ARouter.init) starts, this registers every
 * ARouter$$Root/Providers/Interceptors class found on the classpath.
 */
public class ArouterRoutesPlugin implements TestEnvironmentLifecyclePlugin {
    private static final String PKG = "com.alibaba.android.arouter.routes";

    /**
     * Robolectric calls this before the Application's onCreate, so the routes exist when
     * ARouter.init runs.
     */
    @Override
    public void onSetupApplicationState() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            Enumeration<URL> urls = ArouterRoutesPlugin.class.getClassLoader().getResources(PKG.replace('.', '/'));
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                // Only directory classpath entries are listed; route tables inside a jar are not
                // found.
                File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                for (File f : files == null ? new File[0] : files) {
                    String n = f.getName();
                    if (n.endsWith(".class") && (n.startsWith("ARouter$$Root$$")
                            || n.startsWith("ARouter$$Providers$$") || n.startsWith("ARouter$$Interceptors$$"))) {
                        // Strips ".class" (6 chars). For example, "ARouter$$Root$$app.class"
                        // registers "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                        register.invoke(null, PKG + "." + n.substring(0, n.length() - 6));
                    }
                }
            }
        } catch (Exception e) {
            // Fails the setup outright instead of starting with no routes.
            throw new IllegalStateException("registering ARouter routes failed", e);
        }
    }
}
