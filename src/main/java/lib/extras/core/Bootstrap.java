/*
 * Registers ActivityStack's shared instance for activity lifecycle callbacks on the application
 * from Utils.getApp(), so it sees the activities created after init runs.
 */
package lib.extras.core;

import com.blankj.utilcode.util.Utils;

import app.common.utils.activity.ActivityStack;

/**
 * Start-up work that needs the application: the stack of live activities starts tracking here.
 */
public final class Bootstrap {
    private Bootstrap() {
    }

    public static void init() {
        Utils.getApp().registerActivityLifecycleCallbacks(ActivityStack.instance);
    }
}
