/*
 * Plain stand-in for the Flutter engine, a host program this machine lacks: no Dart VM, it holds
 * the method channels registered on it, through which a caller in place of the Dart side reaches
 * the app's handlers.
 */
package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngine {
    private final Map<String, MethodChannel> channels = new HashMap<>();

    public void register(MethodChannel channel) {
        channels.put(channel.name, channel);
    }

    /** The channel registered under that name, or null. */
    public MethodChannel channel(String name) {
        return channels.get(name);
    }
}
