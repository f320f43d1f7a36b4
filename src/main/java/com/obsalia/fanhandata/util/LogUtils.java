/*
 * Only the error level is offered, and messages pass to blankj's LogUtils.e unchanged.
 */
package com.obsalia.fanhandata.util;

/**
 * The app's log, written through blankj's LogUtils.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String message) {
        com.blankj.utilcode.util.LogUtils.e(message);
    }
}
