/*
 * Plain stand-in for the Flutter engine's method channel (obfuscated db.k_2) and a call's result
 * (d_2): the engine is a host program this machine lacks. A channel registers itself on its engine;
 * a call the Dart side would make reaches its handler through call(...).
 */
package db;

import oa.b;

public class k_2 {
    /** The answer to one call. */
    public interface d_2 {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    public interface Handler {
        void onMethodCall(String method, Object arguments, d_2 result);
    }

    public final String name;
    private Handler handler;

    public k_2(b engine, String name) {
        this.name = name;
        engine.register(this);
    }

    public void setMethodCallHandler(Handler handler) {
        this.handler = handler;
    }

    /** Delivers a call from the Dart side; with no handler set it is not implemented. */
    public void call(String method, Object arguments, d_2 result) {
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(method, arguments, result);
        }
    }
}
