/*
 * A stateless shared instance. apply is true only when both inputs are true, and a null input
 * throws on unboxing.
 */
package com.obsalia.fanhandata.welcome;

import io.reactivex.functions.BiFunction;

/**
 * Joins "the permissions are granted" with "the splash has shown long enough".
 */
public final class ZipCombiner implements BiFunction<Boolean, Boolean, Boolean> {
    public static final ZipCombiner INSTANCE = new ZipCombiner();

    private ZipCombiner() {
    }

    @Override
    public Boolean apply(Boolean ready, Boolean delayed) {
        return ready && delayed;
    }
}
