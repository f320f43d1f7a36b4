/*
 * Plain stand-in for the push SDK's start-up (obfuscated r9.a; the MobSDK push service, which this
 * machine can't reach): it connects to nothing.
 */
package r9;

import android.content.Context;

public final class a {
    private a() {
    }

    public static void h(Context context, String appKey, String appSecret) {
    }
}
