/*
 * Stand-in for an obfuscated name of kotlin.jvm.internal.Intrinsics (kotlin-stdlib): the checks
 * that Kotlin-compiled callers make, handed on to the real class.
 */
package h.d.b;

import kotlin.jvm.internal.Intrinsics;

public final class c_2 {
    private c_2() {
    }

    public static void a() {
        Intrinsics.throwNpe();
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void a(String parameter) {
        Intrinsics.checkNotNullParameter(null, parameter);
    }

    public static void b(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
