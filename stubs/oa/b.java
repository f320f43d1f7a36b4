/*
 * Plain stand-in for the Flutter engine (obfuscated oa.b), a host program this machine lacks: no
 * Dart VM, it holds the method channels registered on it, through which a caller in place of the
 * Dart side reaches the app's handlers.
 */
package oa;

import db.k_2;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final Map<String, k_2> channels = new HashMap<>();

    public void register(k_2 channel) {
        channels.put(channel.name, channel);
    }

    /** The channel registered under that name, or null. */
    public k_2 channel(String name) {
        return channels.get(name);
    }
}
