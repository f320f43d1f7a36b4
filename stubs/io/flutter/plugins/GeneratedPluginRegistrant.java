/*
 * Plain stand-in for the registrant the Flutter tool generates: the build's Flutter plugins (the
 * push plugin) run on the Flutter engine, a host program this machine lacks, so none is registered.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine engine) {
    }
}
