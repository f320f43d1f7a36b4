/*
 * Plain stand-in for the Flutter engine's method channel and a call's result (Result): the engine
 * is a host program this machine lacks. A channel registers itself on its engine (the real one
 * takes the engine's messenger); a call the Dart side would make reaches its handler, as its method
 * name and arguments, through call(...).
 */
package io.flutter.plugin.common;

import io.flutter.embedding.engine.FlutterEngine;

public class MethodChannel {
    /** The answer to one call. */
    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(String method, Object arguments, Result result);
    }

    public final String name;
    private MethodCallHandler handler;

    public MethodChannel(FlutterEngine engine, String name) {
        this.name = name;
        engine.register(this);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /** Delivers a call from the Dart side; with no handler set it is not implemented. */
    public void call(String method, Object arguments, Result result) {
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(method, arguments, result);
        }
    }
}
