package com.obsalia.fanhandata.recorder;

import android.media.MediaRecorder;

import com.obsalia.fanhandata.util.LogUtils;

/**
 * The app's one recorder: a MediaRecorder shared by the screens that record or measure sound.
 * A screen configures and prepares mediaRecorder for outputPath and marks it READY; a READY
 * recorder is started (START) and stop() ends it.
 */
public final class AudioRecorder {
    public enum RecordStatus {
        READY, START, STOP
    }

    private static final AudioRecorder INSTANCE = new AudioRecorder();

    public String outputPath;
    public MediaRecorder mediaRecorder;
    public volatile RecordStatus status = RecordStatus.STOP;
    /** What the last recording left behind; a new recording clears it. */
    public Object recordInfo;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /** Ends a running recording; does nothing otherwise. */
    public void stop() {
        if (status == RecordStatus.START) {
            status = RecordStatus.STOP;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // MediaRecorder throws when no audio arrived since start(): the file is empty.
                LogUtils.e(e.getMessage());
            }
        }
    }
}
