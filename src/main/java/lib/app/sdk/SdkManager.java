/*
 * An eagerly created singleton whose public application field other code sets and reads; the field
 * starts out null.
 */
package lib.app.sdk;

import android.app.Application;

/**
 * Holds the application for the app's SDK layer.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public Application application;

    public static SdkManager getInstance() {
        return INSTANCE;
    }
}
