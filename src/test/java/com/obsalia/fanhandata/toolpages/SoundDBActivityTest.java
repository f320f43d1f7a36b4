/*
 * Checks the sound level screen. A tap starts recording from the microphone to a cache file, and
 * the screen shows each level reading and the highest so far. A second tap stops, and leaving the
 * screen stops the recorder and deletes the file. The Microphone shadow returns whatever amplitude
 * a test sets, and the expected readings follow 20·log10 of it: 10000 gives 80 and 20000 gives 86.
 * A TestScheduler replaces the computation scheduler, so the button's one-second throttle moves
 * only when a test advances it.
 */
package com.obsalia.fanhandata.toolpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.Microphone;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.SoundDbBinding;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.main.MainActivityTest;
import com.obsalia.fanhandata.recorder.AudioRecorder;
import com.obsalia.fanhandata.util.AppConfig;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class SoundDBActivityTest {
    /** The clock of the measure button's one-tap-a-second throttle. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Every computation scheduler RxJava hands out is the test clock, so the throttle waits
        // until advanceTimeBy moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Each test starts silent, so no loud reading appears until it sets an amplitude.
        Microphone.setAmplitude(0);
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back so later tests run in real time.
        RxJavaPlugins.reset();
    }

    private static File recording() {
        // Joined by plain string concatenation, so cacheDir must end with a separator for this to
        // name a file inside it.
        return new File(AppConfig.cacheDir + "fenbei.wav");
    }

    private static ShadowMediaRecorder microphone() {
        // The recorder is one shared instance, so its shadow shows the state the screen's taps
        // left.
        return Shadow.extract(AudioRecorder.getInstance().mediaRecorder);
    }

    private static void tap(SoundDBActivity activity) {
        SoundDBActivity.getBinding(activity).measureButton.performClick();
        // Runs the click's queued main-thread work, so the label and recorder state are updated
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SoundDBActivity activity, int id) {
        // Idles first so any reading posted to the main thread is shown before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheLevelsAndTheMaximumHoldsTheHighest() {
        Backend.start();
        MainActivity home = MainActivityTest.showMineTab();
        home.findViewById(R.id.sound_meter).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SoundDBActivity.class.getName(), opened.getComponent().getClassName());

        SoundDBActivity activity = Robolectric.buildActivity(SoundDBActivity.class, opened).setup().get();
        SoundDbBinding binding = SoundDBActivity.getBinding(activity);
        assertEquals("Max (dB): 0", text(activity, R.id.display_text));
        assertEquals("Start measuring", text(activity, R.id.measure_button));

        Microphone.setAmplitude(10000);
        tap(activity);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, microphone().getState());
        assertEquals(MediaRecorder.AudioSource.MIC, microphone().getAudioSource());
        assertEquals(recording().getPath(), microphone().getOutputPath());
        assertTrue(recording().exists());
        assertEquals("Stop", text(activity, R.id.measure_button));
        // An amplitude of 10000 reads 80 dB, which also becomes the maximum.
        Backend.await(() -> binding.soundDisc.decibel == 80);
        Backend.await(() -> "Max (dB): 80".equals(text(activity, R.id.display_text)));

        Microphone.setAmplitude(100);
        // The disc follows each reading down to 40, while the maximum only rises.
        Backend.await(() -> binding.soundDisc.decibel == 40);
        assertEquals("a quieter reading leaves the maximum", "Max (dB): 80", text(activity, R.id.display_text));
        Microphone.setAmplitude(20000);
        // 20000 reads 86, above 80, so the maximum moves up.
        Backend.await(() -> "Max (dB): 86".equals(text(activity, R.id.display_text)));
    }

    @Test
    public void stopEndsTheReadingsAndLeavingDeletesTheFile() throws InterruptedException {
        ActivityController<SoundDBActivity> controller = Robolectric.buildActivity(SoundDBActivity.class).setup();
        SoundDBActivity activity = controller.get();
        SoundDbBinding binding = SoundDBActivity.getBinding(activity);
        Microphone.setAmplitude(1000);
        tap(activity);
        Backend.await(() -> "Max (dB): 60".equals(text(activity, R.id.display_text)));

        // The throttle clock has not moved, so this tap falls within the first second and is
        // dropped.
        tap(activity);
        assertEquals("a second tap within a second is ignored", AudioRecorder.RecordStatus.START,
                AudioRecorder.getInstance().status);
        // After one second on the test clock the next tap is let through and stops recording.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        tap(activity);
        assertEquals(AudioRecorder.RecordStatus.STOP, AudioRecorder.getInstance().status);
        assertFalse(microphone().getState() == ShadowMediaRecorder.STATE_RECORDING);
        assertEquals("Start measuring", text(activity, R.id.measure_button));
        Thread.sleep(200); // a reading already under way when the tap came ends first
        // A louder level set after the stop must reach neither the disc nor the maximum.
        Microphone.setAmplitude(30000);
        Thread.sleep(300);
        assertEquals("no reading after stop", 60, binding.soundDisc.decibel);
        assertEquals("Max (dB): 60", text(activity, R.id.display_text));
        // Stopping keeps the recording file, and only the end of the screen's lifecycle deletes
        // it.
        assertTrue(recording().exists());

        binding.backButton.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(recording().exists());
    }

    @Test
    public void leavingWhileMeasuringStopsTheRecorderAndComingBackMeasuresAgain() {
        ActivityController<SoundDBActivity> controller = Robolectric.buildActivity(SoundDBActivity.class).setup();
        SoundDBActivity activity = controller.get();
        tap(activity);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, microphone().getState());

        // Pausing while measuring stops the recorder, deletes the file and resets the button
        // label.
        controller.pause();
        assertEquals(AudioRecorder.RecordStatus.STOP, AudioRecorder.getInstance().status);
        assertFalse(microphone().getState() == ShadowMediaRecorder.STATE_RECORDING);
        assertFalse(recording().exists());
        assertEquals("Start measuring", text(activity, R.id.measure_button));

        controller.resume();
        // The first tap's one-second window has not yet passed on the test clock, so it is
        // advanced before tapping again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Microphone.setAmplitude(3200);
        tap(activity);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, microphone().getState());
        assertTrue(recording().exists());
        // 3200 reads 70, since 20·log10(3200) is just over 70.
        Backend.await(() -> SoundDBActivity.getBinding(activity).soundDisc.decibel == 70);
    }
}
