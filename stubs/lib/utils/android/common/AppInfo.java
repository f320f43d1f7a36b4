/*
 * Stand-in for an obfuscated name of com.blankj.utilcode.util.AppUtils (blankj utilcode).
 */
package lib.utils.android.common;

import com.blankj.utilcode.util.AppUtils;

public final class AppInfo {
    private AppInfo() {
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
