/*
 * The click item itself is ignored. Every item reaching accept goes to SoundDBActivity's static
 * clickMeasureButton.
 */
package com.obsalia.fanhandata.recorder;

import com.obsalia.fanhandata.toolpages.SoundDBActivity;

import io.reactivex.functions.Consumer;

/**
 * A tap on the sound meter's measure button: starts or stops measuring.
 */
public final class ClickMeasureConsumer implements Consumer<Object> {
    private final SoundDBActivity activity;

    public ClickMeasureConsumer(SoundDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        SoundDBActivity.clickMeasureButton(activity);
    }
}
