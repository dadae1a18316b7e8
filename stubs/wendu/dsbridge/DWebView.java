/*
 * Stand-in for the JS bridge library's DWebView (not served under this package): a WebView that
 * lets page JS call the @JavascriptInterface methods of native objects registered under a
 * namespace, and lets native code call the handlers that page JS registered.
 *
 * injectJs() puts the page side, window.dsBridge, into the page:
 *   dsBridge.call("namespace.method", arg, callback) calls the native method with arg (a JSON
 *     object, array, string, number or boolean; null when left out). A method taking
 *     (Object, CompletionHandler) answers by calling callback with the completed value;
 *     "method" alone names one in the object registered without a namespace.
 *   dsBridge.register("name", function (a, b, ...) {...}) makes a handler for callHandler.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /**
     * Name of the native side of the bridge in page JS.
     */
    private static final String BRIDGE_NAME = "_dwebviewNative";
    private static final String PAGE_BRIDGE_JS = "(function(){"
            + "if(window.dsBridge){return;}"
            + "var callbacks={},handlers={},nextId=1;"
            + "window.dsBridge={"
            + "call:function(method,arg,callback){"
            + "var id='';"
            + "if(typeof arg==='function'){callback=arg;arg=null;}"
            + "if(typeof callback==='function'){id='cb'+(nextId++);callbacks[id]=callback;}"
            + "window." + BRIDGE_NAME + ".call(method,JSON.stringify(arg===undefined?null:arg),id);},"
            + "register:function(name,fn){handlers[name]=fn;},"
            + "_complete:function(id,value){var cb=callbacks[id];delete callbacks[id];if(cb){cb(value);}},"
            + "_handle:function(name,args){var fn=handlers[name];if(fn){fn.apply(null,args);}}"
            + "};})();";

    /**
     * Registered native objects, by namespace ("" for none).
     */
    private final Map<String, Object> mJavascriptObjects = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new NativeBridge(), BRIDGE_NAME);
    }

    /**
     * Page JS may call this object's @JavascriptInterface methods as "namespace.method" (or
     * "method" when namespace is null).
     */
    public void addJavascriptObject(Object object, String namespace) {
        mJavascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Puts window.dsBridge into the current page (once per page).
     */
    public void injectJs() {
        evaluateOnMain(PAGE_BRIDGE_JS);
    }

    /**
     * Calls the page handler registered under this name with these arguments.
     */
    public void callHandler(String method, Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        evaluateOnMain("window.dsBridge&&window.dsBridge._handle(" + JSONObject.quote(method) + "," + array + ");");
    }

    private void evaluateOnMain(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mMainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /**
     * Runs on the WebView's bridge thread when page JS calls dsBridge.call.
     */
    private class NativeBridge {
        @JavascriptInterface
        public void call(String method, String argJson, String callbackId) {
            int dot = method.lastIndexOf('.');
            String namespace = dot < 0 ? "" : method.substring(0, dot);
            String name = method.substring(dot + 1);
            Object target = mJavascriptObjects.get(namespace);
            if (target == null) {
                Log.w(TAG, "no object for namespace '" + namespace + "'");
                return;
            }
            Object arg;
            try {
                arg = argJson == null ? null : new JSONTokener(argJson).nextValue();
                if (arg == JSONObject.NULL) {
                    arg = null;
                }
            } catch (JSONException e) {
                Log.w(TAG, "bad argument for " + method + ": " + argJson);
                return;
            }
            try {
                Method withHandler = findMethod(target, name, true);
                if (withHandler != null) {
                    CompletionHandler<Object> handler = value -> {
                        if (callbackId != null && !callbackId.isEmpty()) {
                            evaluateOnMain("window.dsBridge._complete(" + JSONObject.quote(callbackId) + ","
                                    + toJs(value) + ");");
                        }
                    };
                    withHandler.invoke(target, arg, handler);
                    return;
                }
                Method plain = findMethod(target, name, false);
                if (plain == null) {
                    Log.w(TAG, "no @JavascriptInterface method " + method);
                    return;
                }
                plain.invoke(target, arg);
            } catch (Exception e) {
                Log.e(TAG, "call " + method + " failed", e);
            }
        }
    }

    /**
     * The value as a JS literal: strings quoted, collections and maps as JSON.
     */
    private static String toJs(Object value) {
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value == null ? null : JSONObject.wrap(value));
    }

    /**
     * The public @JavascriptInterface method of this name taking (Object) or, with handler,
     * (Object, CompletionHandler).
     */
    private static Method findMethod(Object target, String name, boolean withHandler) {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && types.length == (withHandler ? 2 : 1) && types[0] == Object.class
                    && (!withHandler || types[1] == CompletionHandler.class)) {
                return method;
            }
        }
        return null;
    }
}
