/*
 * Stand-in for an obfuscated name of androidx.multidex.MultiDex (androidx.multidex:multidex).
 */
package jetpack.multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class MultiDexInstaller {
    private MultiDexInstaller() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
