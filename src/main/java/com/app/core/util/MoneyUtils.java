/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package com.app.core.util;

/**
 * Money arithmetic of the withdrawal screen.
 */
public final class MoneyUtils {
    private MoneyUtils() {
    }

    /** The value rounded to cents, halves up. */
    public static float round(float value) {
        // 0.125 becomes 12.5 cents, which rounds to 13, giving 0.13.
        return Math.round(value * 100) / 100f;
    }
}
