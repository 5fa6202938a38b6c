// Stand-in for the ad SDK (com.obraren.sceneadsdk): its page launcher and message helper (obfuscated name i).
package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obraren.sceneadsdk.launch.strategy.a;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;

import org.json.JSONObject;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A launch command {"type":..,"param":..} goes to the app's launch strategies (classes marked @SceneSdkDoLaunch2, found
 * once on the class path) in turn; when none takes it, the SDK opens its own page type ("webview": its CommonWebViewActivity
 * with the param's values as extras).
 */
public final class i {
    private static final String TAG = "SceneAdLaunch";
    private static final String MARK = "L" + SceneSdkDoLaunch2.class.getName().replace('.', '/') + ";";
    private static List<a> strategies;

    private i() {
    }

    public static void a(Context context, String json) {
        for (a strategy : strategies()) {
            if (strategy.a(context, json)) {
                return;
            }
        }
        JSONObject command;
        try {
            command = new JSONObject(json);
        } catch (Exception e) {
            Log.w(TAG, "not a launch command: " + json);
            return;
        }
        if ("webview".equals(command.optString("type"))) {
            openWebPage(context, command.optJSONObject("param"));
        } else {
            Log.w(TAG, "no page for launch command " + json);
        }
    }

    /** A message to the SDK and its web pages (e.g. "AppTag" = "finishLaunchAd"). */
    public static void a(String key, String value) {
        Log.i(TAG, "message " + key + "=" + value);
    }

    private static void openWebPage(Context context, JSONObject param) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        if (param != null) {
            for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = param.opt(key);
                if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value != null && value != JSONObject.NULL) {
                    intent.putExtra(key, String.valueOf(value));
                }
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The marked strategies, by class name; found by reading the class files under the class path's directories (a directory
     * that holds another of them, such as the working directory, is no class root and is skipped).
     */
    private static synchronized List<a> strategies() {
        if (strategies == null) {
            TreeMap<String, a> found = new TreeMap<>();
            ClassLoader loader = i.class.getClassLoader();
            try {
                TreeSet<String> roots = new TreeSet<>();
                for (URL url : Collections.list(loader.getResources(""))) {
                    if ("file".equals(url.getProtocol())) {
                        roots.add(new File(url.toURI()).getCanonicalPath() + File.separator);
                    }
                }
                for (String root : roots) {
                    String next = roots.higher(root);
                    if (next == null || !next.startsWith(root)) {
                        scan(new File(root), "", loader, found);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "class path not readable", e);
            }
            strategies = new ArrayList<>(found.values());
        }
        return strategies;
    }

    private static void scan(File dir, String pkg, ClassLoader loader, TreeMap<String, a> found) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scan(file, pkg + name + ".", loader, found);
            } else if (name.endsWith(".class")
                    && new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains(MARK)) {
                String className = pkg + name.substring(0, name.length() - 6);
                try {
                    Class<?> type = Class.forName(className, false, loader);
                    if (type.isAnnotationPresent(SceneSdkDoLaunch2.class) && a.class.isAssignableFrom(type)) {
                        found.put(className, (a) type.getDeclaredConstructor().newInstance());
                    }
                } catch (Exception | LinkageError e) {
                    Log.w(TAG, "launch strategy " + className + " not usable", e);
                }
            }
        }
    }
}
