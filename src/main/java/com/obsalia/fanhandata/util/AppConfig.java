/*
 * cacheDir is computed when the class is first used, from ClandApplication.getAppContext(). That
 * context must exist before then.
 */
package com.obsalia.fanhandata.util;

import com.obsalia.fanhandata.app.ClandApplication;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public final class AppConfig {
    /** The app's cache folder, ending in a separator so that a file name can follow it. */
    public static String cacheDir = ClandApplication.getAppContext().getCacheDir().getPath() + File.separator;

    private AppConfig() {
    }
}
