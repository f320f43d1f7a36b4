/*
 * Stand-in for an obfuscated name of kotlin.jvm.internal.Intrinsics (kotlin-stdlib): the two
 * members the model classes call, handed on to the real class.
 */
package h.d.b;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwNpe() {
        Intrinsics.throwNpe();
    }
}
