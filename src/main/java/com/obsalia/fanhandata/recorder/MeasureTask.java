/*
 * Runs on the timer's background thread and reads the shared AudioRecorder's mediaRecorder, not
 * its PCM peak. The readings go into SoundDBActivity's fields and views through its static
 * accessors.
 */
package com.obsalia.fanhandata.recorder;

import com.obsalia.fanhandata.toolpages.SoundDBActivity;

import java.util.TimerTask;

/**
 * One reading of the sound meter, run by its timer: the loudest amplitude since the last reading
 * in dB (20·log10, 0 for silence) turns the dial, and the highest so far is shown beside the max
 * label.
 */
public final class MeasureTask extends TimerTask {
    private final SoundDBActivity activity;

    public MeasureTask(SoundDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AudioRecorder recorder = AudioRecorder.getInstance();
        int amplitude;
        try {
            // A prepared or stopped recorder yields no reading, and the tick is skipped.
            if (recorder.status != AudioRecorder.RecordStatus.START) {
                return;
            }
            // getMaxAmplitude returns the highest amplitude since its previous call, so each tick
            // covers one timer period.
            amplitude = recorder.mediaRecorder.getMaxAmplitude();
        } catch (IllegalStateException e) {
            return; // stopped between the check and the reading
        }
        // Example: 1000 gives 60 and 10000 gives 80, while 0 or 1 gives 0.
        int db = amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
        SoundDBActivity.setCurrentDb(activity, db);
        if (db > SoundDBActivity.getMaxDb(activity)) {
            SoundDBActivity.setMaxDb(activity, db);
        }
        SoundDBActivity.getDisplayText(activity)
                .set(SoundDBActivity.getMaxText(activity) + " " + SoundDBActivity.getMaxDb(activity));
        SoundDBActivity.getBinding(activity).soundDisc.setDecibel(db);
    }
}
