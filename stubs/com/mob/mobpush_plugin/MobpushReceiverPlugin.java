/*
 * Plain stand-in for the MobPush Flutter plugin's receiver (a push service this machine can't
 * reach): no push arrives, so a launch intent carries no push payload to hand to the Dart side.
 */
package com.mob.mobpush_plugin;

import android.content.Intent;

public final class MobpushReceiverPlugin {
    private MobpushReceiverPlugin() {
    }

    public static void getPushParam(Intent intent) {
    }
}
