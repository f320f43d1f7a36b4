/*
 * Stand-in for an obfuscated name of com.blankj.utilcode.util.Utils (blankj utilcode).
 */
package lib.utils.android.common;

import android.app.Application;

public final class Utils {
    private Utils() {
    }

    public static void init(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
    }
}
