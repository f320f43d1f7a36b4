/*
 * Stand-in for a renamed toast library: show() hands on to blankj utilcode's ToastUtils.
 */
package com.common.toast.util;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(int resId) {
        com.blankj.utilcode.util.ToastUtils.showShort(resId);
    }

    public static void show(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }
}
