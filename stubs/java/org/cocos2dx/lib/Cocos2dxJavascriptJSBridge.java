// Stand-in for the Cocos engine's org.cocos2dx.lib.Cocos2dxJavascriptJSBridge: evalString records each script sent to the game's JS instead of running it.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJSBridge {

    private static final List<String> sEvaluated = new ArrayList<>();

    public static synchronized int evalString(String value) {
        sEvaluated.add(value);
        return 1;
    }

    /** The scripts evaluated since the last call, oldest first. */
    public static synchronized List<String> takeEvaluated() {
        List<String> sent = new ArrayList<>(sEvaluated);
        sEvaluated.clear();
        return sent;
    }
}
