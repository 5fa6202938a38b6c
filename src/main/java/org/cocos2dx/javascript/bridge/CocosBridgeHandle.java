/*
 * Lets Cocos script call Java methods by name on one bound bridge object, using reflection.
 * bindBridge fills two static fields: the target object, either passed in or built by the factory
 * registered with CocosSdk, and the host bridge. webCall and call both parse the JSON arguments,
 * find a declared method taking (JSONObject, CocosCompletionHandler) or else (JSONObject), invoke
 * it, and return its result as a string, or an empty string on any failure. They differ in
 * delivery: webCall forwards asynchronous results to a dsbridge handler, while call queues a
 * script on the host that calls a named script function. recycle clears both fields, so calls
 * return empty strings until something binds again.
 */
package org.cocos2dx.javascript.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.obraren.cocossupport.CocosSdk;
import com.obraren.cocossupport.host.HostBridge;
import com.obraren.sceneadsdk.core.AppVersion;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Cocos bridge java interface handle
 * <p>
 * {@link IGetCocosImpl#getCocoImpl(HostBridge)} 反射class api
 */
public class CocosBridgeHandle {

    private static final String TAG = "CocosBridgeHandle";

    /**
     * Target whose declared methods both webCall and call look up by name.
     */
    private static Object sCocosBridgeObj;

    /**
     * Host that call uses to queue callback scripts; webCall never reads it.
     */
    private static HostBridge sCocosBridgeView;

    /**
     * 获取cocos layer对象实现
     */
    public interface IGetCocosImpl {
        /**
         * Returns the object whose declared methods become callable by name; its type is
         * unrestricted because lookup is reflective.
         */
        Object getCocoImpl(HostBridge cocosBridgeView);
    }

    /**
     * Replaces both fields unconditionally, including with null.
     */
    public static void bindBridge(Object cocosObj, HostBridge cocosBridgeView) {
        sCocosBridgeObj = cocosObj;
        sCocosBridgeView = cocosBridgeView;
    }

    /**
     * An already bound object is kept even when the host changes; only the host is replaced. The
     * factory runs only after recycle or before any binding.
     */
    public static void bindBridge(HostBridge cocosBridgeView) {
        if (sCocosBridgeObj == null) {
            sCocosBridgeObj = getCocosBridge(cocosBridgeView);
        }

        sCocosBridgeView = cocosBridgeView;
    }

    /**
     * 通过SDK中注册的实现获取cocos接口对象
     */
    private static Object getCocosBridge(HostBridge cocosBridgeView) {
        // With no registered factory this yields null, leaving every later call returning an empty
        // string.
        IGetCocosImpl factory = CocosSdk.getInstance().getCocosImpl();
        if (factory != null) {
            return factory.getCocoImpl(cocosBridgeView);
        }
        return null;
    }

    /**
     * Cocos调用原生方法(通过webView的形式进行通信)
     *
     * @param methodName 需要调用的方法名
     * @param params     参数
     * @param handler    回调
     * @return 结果
     */
    public static String webCall(String methodName, String params, CompletionHandler handler) {
        if (AppVersion.isDebug()) {
            Log.i(TAG, "webCall methodName : " + methodName + " args : " + params);
        }

        // An unbound object or an empty method name skips dispatch and returns an empty string.
        if (sCocosBridgeObj != null && !TextUtils.isEmpty(methodName)) {
            Class bridgeClass = sCocosBridgeObj.getClass();
            try {
                Object result = null;
                // params must be JSON object text, for example "{}" when there are no arguments;
                // anything else throws and is caught below, so the call returns an empty string.
                JSONObject argsObj = new JSONObject(params);
                boolean takesHandler = true;
                Method method;
                try {
                    // getDeclaredMethod sees only methods declared on the object's own class, not
                    // inherited ones. If neither signature exists, the exception from the fallback
                    // lookup reaches the outer catch.
                    method = bridgeClass.getDeclaredMethod(methodName, new Class[]{JSONObject.class, CocosCompletionHandler.class});
                } catch (Exception e) {
                    method = bridgeClass.getDeclaredMethod(methodName, new Class[]{JSONObject.class});
                    takesHandler = false;
                }

                // Lets non-public declared methods be invoked as well.
                method.setAccessible(true);
                // With a null handler, a two-parameter method goes to the one-argument invoke
                // below, which fails on argument count and ends as an empty-string result.
                if (takesHandler && (handler != null)) {
                    result = method.invoke(sCocosBridgeObj, argsObj, new CocosCompletionHandler() {
                        @Override
                        public void complete(String data) {
                            complete(data, true);
                        }

                        @Override
                        public void complete() {
                            complete("", true);
                        }

                        @Override
                        public void setProgressData(String data) {
                            complete(data, false);
                        }

                        // Progress goes to the handler's setProgressData, which keeps the JS
                        // callback for the final result; only a final result completes it.
                        private void complete(String data, boolean isComplete) {
                            if (AppVersion.isDebug()) {
                                Log.i(TAG, "webCall callback:" + data);
                            }
                            try {
                                if (handler != null && isComplete) {
                                    handler.complete(data);
                                } else if (handler != null) {
                                    handler.setProgressData(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    result = method.invoke(sCocosBridgeObj, argsObj);
                }

                // Void methods and null returns become an empty string. Other results go through
                // toString, so a boolean true comes back as "true".
                if (result == null) {
                    result = "";
                }
                if (AppVersion.isDebug()) {
                    Log.i(TAG, "webCall methodName " + methodName + " : " + result);
                }
                return result.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Cocos调用原生方法
     *
     * @param methodName 需要调用的方法名
     * @param params 参数
     * @param callbackMethodName Cocos注册的方法名为接收原生调用后的结果
     * @return 结果
     */
    public static String call(final String methodName, String params, final String callbackMethodName) {
        if (AppVersion.isDebug()) {
            Log.i(TAG, "cocosCall methodName : " + methodName + " args : " + params + " callbackMethodName : " +
                    callbackMethodName);
        }

        if (sCocosBridgeObj != null && !TextUtils.isEmpty(methodName)) {
            Class bridgeClass = sCocosBridgeObj.getClass();
            try {
                Object result = null;
                JSONObject argsObj = new JSONObject(params);
                boolean takesHandler = true;
                Method method;
                try {
                    method = bridgeClass.getDeclaredMethod(methodName, new Class[]{JSONObject.class, CocosCompletionHandler.class});
                } catch (Exception e) {
                    method = bridgeClass.getDeclaredMethod(methodName, new Class[]{JSONObject.class});
                    takesHandler = false;
                }

                method.setAccessible(true);
                // A handler is always supplied here, because results are routed to
                // callbackMethodName rather than to a caller object.
                if (takesHandler) {
                    result = method.invoke(sCocosBridgeObj, argsObj, new CocosCompletionHandler() {
                        @Override
                        public void complete(String data) {
                            complete(data, true);
                        }

                        @Override
                        public void complete() {
                            complete("", true);
                        }

                        @Override
                        public void setProgressData(String data) {
                            // Progress and final results build the same script, so the script
                            // function cannot tell them apart.
                            complete(data, false);
                        }

                        private void complete(String data, boolean isComplete) {
                            try {
                                if (data != null) {
                                    // URL encoding keeps quotes and other special characters from
                                    // breaking the single-quoted script literal. URLEncoder writes
                                    // spaces as '+', so they become %20. Example: "a b'c" becomes
                                    // "a+b%27c" and then "a%20b%27c".
                                    data = URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20");
                                } else {
                                    data = "";
                                }

                                // Example: callbackMethodName "onUser" with data "{}" produces
                                // onUser('%7B%7D').
                                String script = String.format("%s('%s')", callbackMethodName, data);
                                // With no host bound, the result is dropped without notice.
                                if (sCocosBridgeView != null) {
                                    if (AppVersion.isDebug()) {
                                        Log.i(TAG, "cocosCall callback:" + data);
                                    }
                                    // 原生执行cocos命令，调用后可以拿到回调
                                    sCocosBridgeView.queueEvent(script);
                                }
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    result = method.invoke(sCocosBridgeObj, argsObj);
                }

                if (result == null) {
                    result = "";
                }
                if (AppVersion.isDebug()) {
                    Log.i(TAG, "cocosCall methodName " + methodName + " : " + result);
                }
                return result.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * After this, bindBridge(HostBridge) builds a fresh object through the factory.
     */
    public static void recycle() {
        sCocosBridgeObj = null;
        sCocosBridgeView = null;
    }

}
