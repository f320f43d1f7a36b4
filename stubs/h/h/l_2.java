/*
 * Stand-in for an obfuscated name of kotlin.text.StringsKt: a(text, prefix, ignoreCase, mask,
 * marker) is startsWith$default.
 */
package h.h;

import kotlin.text.StringsKt;

public final class l_2 {
    private l_2() {
    }

    public static boolean a(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
