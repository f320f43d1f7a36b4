package com.obsalia.fanhandata.recorder;

import android.media.MediaRecorder;

import java.io.IOException;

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

    /** Records from the microphone into path (AAC); false if the microphone can't be had. */
    public boolean start(String path) {
        stop();
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        } else {
            mediaRecorder.reset();
        }
        outputPath = path;
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioEncodingBitRate(96000);
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setOutputFile(path);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.e(e.getMessage());
            return false;
        }
        status = RecordStatus.START;
        return true;
    }

    /** The loudest level heard since the last call while recording, else 0. */
    public int getAmplitude() {
        try {
            return status == RecordStatus.START ? mediaRecorder.getMaxAmplitude() : 0;
        } catch (RuntimeException e) {
            // Stopped between the check and the call.
            return 0;
        }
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
