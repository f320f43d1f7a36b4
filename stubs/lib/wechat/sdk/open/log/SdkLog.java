/*
 * Plain stand-in for the WeChat open SDK's logger: writes to the Android log.
 */
package lib.wechat.sdk.open.log;

import android.util.Log;

public final class SdkLog {
    private SdkLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
