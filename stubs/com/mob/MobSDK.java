/*
 * Plain stand-in for the push SDK's start-up (the MobSDK push service, which this machine can't
 * reach): it connects to nothing.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
