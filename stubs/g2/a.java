/*
 * Stand-in for an obfuscated name of androidx.multidex.MultiDex (androidx.multidex:multidex).
 */
package g2;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class a {
    private a() {
    }

    public static void l(Context context) {
        MultiDex.install(context);
    }
}
