// Stand-in for DSBridge's DWebView (wendu.dsbridge 2.x, not served): page script calls the methods of the object set with setJavascriptInterface.
package wendu.dsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DWebView extends WebView {
    private Object jsInterface;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void setJavascriptInterface(Object object) {
        jsInterface = object;
    }

    public void evaluateJavascript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            post(() -> super.evaluateJavascript(script, null));
        }
    }

    /** What the page's dsbridge.js reaches: call(method, {"...": ..., "_dscbstub": callbackName}). */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) throws Exception {
            Object target = jsInterface;
            if (target == null) {
                return "";
            }
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            String callback = (String) args.remove("_dscbstub");
            Class<?> cls = target.getClass();
            if (callback != null) {
                Method async = find(cls, methodName, JSONObject.class, CompletionHandler.class);
                if (async != null) {
                    async.invoke(target, args, new CompletionHandler() {
                        @Override
                        public void complete(String value) {
                            evaluateJavascript("try{" + callback + "(" + JSONObject.quote(value) + ");delete window." + callback + ";}catch(e){}");
                        }

                        @Override
                        public void setProgressData(String value) {
                            evaluateJavascript("try{" + callback + "(" + JSONObject.quote(value) + ");}catch(e){}");
                        }
                    });
                    return "";
                }
            }
            Method sync = find(cls, methodName, JSONObject.class);
            if (sync == null) {
                return "";
            }
            Object ret = sync.invoke(target, args);
            return ret == null ? "" : String.valueOf(ret);
        }

        private Method find(Class<?> cls, String name, Class<?>... types) {
            try {
                Method m = cls.getMethod(name, types);
                return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }
}
