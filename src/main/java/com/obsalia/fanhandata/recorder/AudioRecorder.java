/*
 * Two kinds of recording share status. For a MediaRecorder recording the screen drives
 * mediaRecorder and status itself, and stop() only stops it. For a PCM recording, prepare, start
 * and stop here do everything, with a writer thread filling the WAV file and publishing peak and
 * pcmBytes. status is the handshake between threads: start sets START before the writer runs, the
 * writer loops while it stays START, and stop sets STOP and waits for it. start does nothing
 * unless a prepare succeeded.
 */
package com.obsalia.fanhandata.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.obsalia.fanhandata.util.LogUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The app's one recorder: a MediaRecorder shared by the screens that record or measure sound.
 * A screen configures and prepares mediaRecorder for outputPath and marks it READY; a READY
 * recorder is started (START) and stop() ends it. prepare(path) readies a PCM recording instead
 * (AudioRecord into a WAV file), whose level readDecibel() tells and whose sound goes to
 * pcmListener as it is recorded.
 */
public final class AudioRecorder {
    public enum RecordStatus {
        READY, START, STOP
    }

    private static final AudioRecorder INSTANCE = new AudioRecorder();

    public String outputPath;
    public MediaRecorder mediaRecorder;
    /**
     * Volatile because the writer thread polls it while other threads change it.
     */
    public volatile RecordStatus status = RecordStatus.STOP;
    /** What the last recording left behind; a new recording clears it. */
    public Object recordInfo;
    /** Gets each block of a PCM recording, on the recording thread. */
    public volatile PcmListener pcmListener;
    private AudioRecord audioRecord;
    private Thread pcmThread;
    private int bitsPerSample;
    /**
     * Set by the writer thread after every block, so it holds the peak of the last block read, not
     * of the whole recording.
     */
    private volatile int peak;
    private volatile long pcmBytes;

    public interface PcmListener {
        void onPcm(byte[] data, int length);
    }

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /** Readies a PCM recording into a WAV file at path: 16 kHz, mono, 16 bits. */
    public boolean prepare(String path) {
        return prepare(path, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    /** Readies a PCM recording into a WAV file at path; false if the microphone can't be had so. */
    public boolean prepare(String path, int sampleRate, int channelConfig, int encoding) {
        // stop() ends a running recording first but leaves a READY one alone, so a recorder
        // readied and never started is released on the next line.
        stop();
        if (status == RecordStatus.READY && audioRecord != null) audioRecord.release();
        int size = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
        if (size <= 0) return false;
        AudioRecord record;
        try {
            // The record buffer is twice the minimum while the writer reads minimum-sized blocks,
            // so one block can be written out while the next fills.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, encoding, size * 2);
        } catch (RuntimeException e) {
            return false;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return false;
        }
        audioRecord = record;
        bitsPerSample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        outputPath = path;
        recordInfo = null;
        peak = 0;
        pcmBytes = 0;
        status = RecordStatus.READY;
        return true;
    }

    /** Starts the PCM recording that prepare(path) readied. */
    public void start() {
        if (status != RecordStatus.READY || audioRecord == null) return;
        // The writer thread gets the AudioRecord as a local, so a later prepare replacing the
        // field does not swap it out from under the loop.
        audioRecord.startRecording();
        status = RecordStatus.START;
        AudioRecord record = audioRecord;
        pcmThread = new Thread(() -> writeWav(record), "pcm-recorder");
        pcmThread.start();
    }

    /** The level of the latest sound recorded, in dB (20·log10 of its peak, 0 for silence). */
    public float readDecibel() {
        // Example: a peak of 1000 gives 20·3 = 60 dB and 32767 about 90.3 dB. A peak of 0 or 1
        // gives 0 instead of the log of zero.
        return peak > 1 ? (float) (20 * Math.log10(peak)) : 0f;
    }

    /** The peak of the latest sound of a PCM recording (0 to 32767), for a level display. */
    public int getAmplitude() {
        return peak;
    }

    /** How long the last PCM recording is, in milliseconds. */
    public int recordedMillis() {
        AudioRecord record = audioRecord;
        if (record == null) return 0;
        // The divisor is bits per second, so bytes·8000 over it is bytes·1000 over bytes per
        // second. 32000 bytes at 16 kHz mono 16-bit give 32000·8000/256000 = 1000 ms.
        return (int) (pcmBytes * 8000 / ((long) record.getSampleRate() * record.getChannelCount() * bitsPerSample));
    }

    private void writeWav(AudioRecord record) {
        byte[] buffer = new byte[AudioRecord.getMinBufferSize(record.getSampleRate(), record.getChannelConfiguration(), record.getAudioFormat())];
        try (RandomAccessFile out = new RandomAccessFile(outputPath, "rw")) {
            out.setLength(0);
            // Reserves the 44-byte header, which is written for real after the loop, once the data
            // length is known.
            out.write(new byte[44]);
            while (status == RecordStatus.START) {
                int n = record.read(buffer, 0, buffer.length);
                if (n < 0) break;
                out.write(buffer, 0, n);
                pcmBytes += n;
                peak = peak(buffer, n);
                PcmListener listener = pcmListener;
                // The listener gets a copy because buffer is overwritten by the next read. Empty
                // reads are not passed on.
                if (listener != null && n > 0) listener.onPcm(buffer.clone(), n);
            }
            out.seek(0);
            out.write(wavHeader(record.getSampleRate(), record.getChannelCount(), bitsPerSample, pcmBytes));
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
        // The AudioRecord is stopped and released on this thread after the file closes. A logged
        // write failure still reaches here.
        record.stop();
        record.release();
    }

    private int peak(byte[] pcm, int length) {
        int max = 0;
        if (bitsPerSample == 8) {
            // 8-bit PCM is unsigned around 128. The distance from 128 is shifted by 8 onto the
            // 16-bit scale, so 200 gives 72·256 = 18432.
            for (int i = 0; i < length; i++) max = Math.max(max, Math.abs((pcm[i] & 0xff) - 128) << 8);
        } else {
            // 16-bit samples are little-endian with the low byte unsigned and the high byte
            // signed. Bytes 0x18, 0xFC give (short) 0xFC18 = −1000, a peak of 1000. An odd last
            // byte is skipped.
            for (int i = 0; i + 1 < length; i += 2) max = Math.max(max, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return max;
    }

    private static byte[] wavHeader(int rate, int channels, int bits, long dataBytes) {
        // Standard 44-byte little-endian WAV header. The RIFF size is 36 plus the data, and the
        // fmt chunk is 16 bytes with format 1 (PCM). The byte rate is rate·channels·bits/8 (32000
        // at 16 kHz mono 16-bit) and the block align is channels·bits/8 (2).
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * bits / 8)
                .putShort((short) (channels * bits / 8)).putShort((short) bits).put("data".getBytes()).putInt((int) dataBytes);
        return header.array();
    }

    /** Ends a running recording; does nothing otherwise. */
    public void stop() {
        if (status == RecordStatus.START) {
            status = RecordStatus.STOP;
            // For a PCM recording, STOP ends the writer's loop, and the join waits up to two
            // seconds for it to write the header and release the recorder. The MediaRecorder
            // branch is reached only when there is no writer thread.
            if (pcmThread != null) {
                try {
                    pcmThread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                pcmThread = null;
                return;
            }
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // MediaRecorder throws when no audio arrived since start(): the file is empty.
                LogUtils.e(e.getMessage());
            }
        }
    }
}
