/*
 * Stands in for the device microphone in tests, in two ways. As a shadow of MediaRecorder, it
 * returns from getMaxAmplitude whatever the test last set with setAmplitude. hear installs a
 * Robolectric AudioRecord source that fills each read with a square wave of the given peak and
 * paces the reads like a real device.
 */
package com.obsalia.fanhandata;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The device's microphone in the tests: Robolectric's media recorder, hearing the loudness the test
 * sets (use with {@code @Config(shadows = Microphone.class)}), and Robolectric's AudioRecord,
 * hearing the tone the test sets with {@link #hear}.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /**
     * volatile, so a value the test thread sets is seen by whichever thread polls getMaxAmplitude.
     */
    private static volatile int amplitude;

    public static void setAmplitude(int value) {
        amplitude = value;
    }

    @Implementation
    protected int getMaxAmplitude() {
        return amplitude;
    }

    /** The AudioRecord hears a steady tone of that peak, in real time (16 kHz, 16 bits). */
    public static void hear(int peak) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int length, boolean blocking) {
                // Writes one 16-bit little-endian sample per byte pair, alternating +peak and
                // -peak by sample index. For peak 1000, the bytes are E8 03 and then 18 FC. With
                // an odd length, the last byte is left unwritten.
                for (int i = offset; i + 1 < offset + length; i += 2) {
                    short s = (short) ((i / 2) % 2 == 0 ? peak : -peak);
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                try {
                    // Sleeping 20 ms per read keeps the reader from spinning. An interrupt is
                    // restored on the thread rather than swallowed, so the reading loop can see
                    // it.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return length;
            }
        });
    }
}
