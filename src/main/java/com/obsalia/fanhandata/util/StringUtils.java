/*
 * buildPath appends without clearing the builder, so any earlier content prefixes the result. dir
 * needs its own trailing separator.
 */
package com.obsalia.fanhandata.util;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The folder followed by the name, built in the given builder. */
    public static String buildPath(StringBuilder builder, String dir, String name) {
        return builder.append(dir).append(name).toString();
    }
}
