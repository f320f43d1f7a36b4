/*
 * A holder, never instantiated, for a global debug switch that stays false until something sets
 * it.
 */
package lib.app.sdk.config;

/**
 * Settings of the app's SDK layer.
 */
public final class SdkConfig {
    public static boolean debug;

    private SdkConfig() {
    }
}
