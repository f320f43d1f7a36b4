/*
 * Clears two library statics through reflection, so each Flutter build test class starts and ends
 * without state from other test classes in the same JVM. The AppCompat delegate collection is
 * emptied in place, and the AndroidViewModelFactory singleton is set to null, so it no longer
 * holds the first application it was given.
 */
package com.obsalia.fanhandata;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * The Flutter build's tests share a JVM with the native build's, under another application class,
 * and library statics outlive a test class.
 */
public final class FlutterBuild {
    private FlutterBuild() {
    }

    /**
     * Forgets what the other test classes left in library statics: their open AppCompat screens,
     * which the application's first day/night setting would recreate, and the view-model factory,
     * which holds the first application it was given. Run before and after each of the Flutter
     * build's test classes.
     */
    public static void forgetOtherTests() throws ReflectiveOperationException {
        // Both fields are looked up by name, so a library that renames them makes this throw
        // NoSuchFieldException, which the throws clause hands to the test class. get(null) and
        // set(null, ...) work because both fields are static.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }
}
