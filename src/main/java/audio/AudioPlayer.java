/*
 * Plays raw 16 kHz mono 16-bit PCM through a streaming AudioTrack that is fed by a background
 * thread. Producers hand chunks to enqueue(). The thread takes chunks from the shared queue only
 * while the state is playing, so nothing is heard until resume() is first called. pause() and
 * resume() switch the volatile state and the track together. release() interrupts the thread,
 * which then releases the track.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer {

    public static String TAG = "AudioPlayer";
    public final int SAMPLE_RATE = 16000;
    /**
     * When set, the player thread calls onDrained once the queue is empty after a write, then
     * clears the flag, so one request gives at most one callback.
     */
    public volatile boolean drainRequested = false;

    public AudioTrack audioTrack;
    public volatile PlayerState state;
    public LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    public byte[] currentChunk;
    public Thread playerThread;
    /**
     * At 16000 samples per second and 2 bytes per sample, the track consumes 32000 bytes a second,
     * so a 3200-byte chunk lasts 100 ms.
     */
    public int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    public AudioCallback callback;

    public AudioPlayer(AudioCallback callback) {
        // The track's buffer is ten times the platform minimum.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 10,
                AudioTrack.MODE_STREAM);
        Log.i(TAG, "Audio Player init!");

        // Idle keeps the thread in its 20 ms sleep loop until resume() sets the state to playing.
        state = PlayerState.idle;
        try {
            audioTrack.play();

        } catch (Exception e) {
            e.printStackTrace();
        }

        audioTrack.play();
        this.callback = callback;

        // Writes queued chunks while playing; otherwise polls the state every 20 ms
        playerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (state == PlayerState.playing) {
                        try {
                            // Blocks until a chunk arrives, and an interrupt here ends the loop.
                            currentChunk = queue.take();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        audioTrack.write(currentChunk, 0, currentChunk.length);
                        if (drainRequested && queue.isEmpty()) {
                            callback.onDrained();
                            drainRequested = false;
                        }

                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
                // release() interrupted the thread: the track goes with it.
                audioTrack.release();
            }
        });
        playerThread.start();
    }

    public void pause() {
        state = PlayerState.pause;
        audioTrack.pause();
    }

    public void resume() {
        state = PlayerState.playing;
        // Drops any drain request made before the pause, so a stale request cannot fire onDrained.
        drainRequested = false;
        audioTrack.play();
        callback.onResume();
    }

    /** Ends the player thread, which then releases the track; the player is not used after. */
    public void release() {
        playerThread.interrupt();
    }

    public void enqueue(byte[] audioChunk) {
        // The queue is created with no capacity bound, so chunks are not refused for lack of
        // space.
        queue.offer(audioChunk);
    }

    public enum PlayerState {idle, playing, pause}
}
