/*
 * Drives an item's upload state through UploadInfo and checks the recording limits of UpAudioRest.
 * Each beginUpload returns an attempt number and a cancel signal, and later progress, error or
 * finish calls must pass that number. Only the latest attempt's calls change the state. The
 * assertions show state 0 before uploading and after a reset, 1 while uploading, 2 on success and
 * 3 on failure. Robolectric supplies the Android classes these models touch, such as AudioFormat
 * and the toast.
 */
package com.obsalia.fanhandata.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;

import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.model.entity.UpAudioRest;
import com.obsalia.fanhandata.model.entity.UploadInfo;

import kotlin.Pair;
import observable.UploadState;
import signal.CancelSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An item's upload state machine, and the recording rules a project sets. */
@RunWith(RobolectricTestRunner.class)
public class UploadStateTest {

    @Test
    public void uploadRunsToSuccessAndIgnoresAStaleAttempt() {
        UploadInfo info = new UploadInfo(new UploadState(0));
        Pair<Integer, CancelSignal<Boolean>> first = info.beginUpload(2048);
        // The second call supersedes the first, so the first attempt's number is stale from here
        // on.
        Pair<Integer, CancelSignal<Boolean>> second = info.beginUpload(2048);
        assertEquals(1, info.getStatus().getState());

        info.updateProgress(second.getFirst(), 0.375);
        // The rate text gives kilobytes done over the total passed to beginUpload.
        assertEquals("757kb/2048kb", info.getProgressRate().getValue());
        info.cancelUpload4Error(first.getFirst(), "timeout");
        assertEquals("a superseded attempt changes nothing", 1, info.getStatus().getState());

        info.finishUpload(second.getFirst());
        assertEquals(2, info.getStatus().getState());
        assertEquals(100, info.getProgress().getState());
        assertEquals("Uploaded", info.getUploadResult().getValue());
    }

    @Test
    public void failureAndResetStopTheRunningUpload() {
        UploadInfo info = new UploadInfo(new UploadState(0));
        Pair<Integer, CancelSignal<Boolean>> attempt = info.beginUpload(10);
        info.cancelUpload4Error(attempt.getFirst(), "no network");
        assertEquals(3, info.getStatus().getState());
        assertEquals("no network", info.getProgressRate().getValue());
        // The failure also fires the attempt's cancel signal, so the running transfer can stop.
        assertTrue(attempt.getSecond().getValue());

        Pair<Integer, CancelSignal<Boolean>> retry = info.beginUpload(10);
        // Reset fires the signal and returns the state to 0, and the finish that arrives
        // afterwards for that attempt is ignored.
        info.cancelAndReset();
        assertTrue(retry.getSecond().getValue());
        info.finishUpload(retry.getFirst());
        assertEquals(0, info.getStatus().getState());
        assertEquals("Upload failed", new UploadInfo(new UploadState(3)).getUploadResult().getValue());
    }

    @Test
    public void recordingRulesCheckDurationAndFormat() {
        // A rule of at least 2 and at most 10.5 seconds with 8-bit samples. Durations are checked
        // in milliseconds, and the upper limit is applied as 10 seconds, so 10000 passes and 10001
        // fails.
        UpAudioRest rest = new UpAudioRest(2, 10.5, null, 8, null);
        assertFalse(rest.checkDuration(1999));
        assertEquals("The recording must be at least 2 seconds long", Toasts.latest());
        assertFalse(rest.checkDuration(10001));
        assertEquals("The recording must be at most 10 seconds long", Toasts.latest());
        assertTrue(rest.checkDuration(10000));

        // With no sample rate given, 16000 is used.
        assertEquals(16000, rest.sampleRate());
        assertEquals(AudioFormat.ENCODING_PCM_8BIT, rest.sampleBitDepth());
        // A bit depth of 24 has no matching encoding and gives -1.
        assertEquals(-1, new UpAudioRest(null, null, 0, 24, true).sampleBitDepth());
    }
}
