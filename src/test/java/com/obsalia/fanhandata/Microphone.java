package com.obsalia.fanhandata;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The device's microphone in the tests: Robolectric's media recorder, hearing the loudness the test
 * sets. Use with {@code @Config(shadows = Microphone.class)}.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private static volatile int amplitude;

    public static void setAmplitude(int value) {
        amplitude = value;
    }

    @Implementation
    protected int getMaxAmplitude() {
        return amplitude;
    }
}
