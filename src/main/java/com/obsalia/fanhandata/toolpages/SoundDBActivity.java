/*
 * Runs a sound-level measuring screen. A throttled button toggles between a ready and a recording
 * state. Starting a measurement sets up the shared AudioRecorder singleton on a fresh output file
 * in the cache directory and schedules a MeasureTask, given this activity, every 100 ms. The
 * static helpers let other classes read and set currentDb and maxDb, read maxText and reach
 * displayText, which the layout shows together with buttonText. onCreate must run first, since it
 * binds the layout and sets maxText. onPause stops the recorder and timer, resets the state and
 * deletes the output file.
 */
package com.obsalia.fanhandata.toolpages;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.SoundDbBinding;
import com.obsalia.fanhandata.util.AppConfig;
import com.obsalia.fanhandata.util.FileUtils;
import com.obsalia.fanhandata.util.LogUtils;
import com.obsalia.fanhandata.util.StringUtils;
import com.obsalia.fanhandata.util.StatusBarHelper;
import com.obsalia.fanhandata.recorder.AudioRecorder;
import com.obsalia.fanhandata.recorder.MeasureTask;
import com.obsalia.fanhandata.recorder.ClickMeasureConsumer;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public final class SoundDBActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate; getBinding throws instead of returning null if it is read before that.
     */
    public SoundDbBinding mBinding;
    public final CompositeDisposable disposables = new CompositeDisposable();
    // Measurement states: recordingState is 0, readyState is 1
    public final int readyState = 1;

    /**
     * Not assigned anywhere in the activity, so its value stays fixed and distinct from
     * readyState, which the toggle relies on.
     */
    public int recordingState;
    /**
     * Read and written by other classes through getMaxDb and setMaxDb.
     */
    public int maxDb;
    /**
     * Drives the MeasureTask; it is null whenever no measurement runs, because stopTimer clears
     * it.
     */
    public Timer timer;
    public int currentDb;

    /**
     * Localized label from R.string.max, set in onCreate and put in front of each displayText
     * value.
     */
    public String maxText;
    /**
     * Starts in the ready state, so the first click begins a measurement.
     */
    public int state = readyState;
    public final ObservableField<String> buttonText = new ObservableField<String>();
    public final ObservableField<String> displayText = new ObservableField<String>();
    /**
     * One fixed path in the app cache directory, reused by every measurement and deleted in
     * onPause.
     */
    public final String outputPath;

    public SoundDBActivity() {
        String cacheDir = AppConfig.cacheDir;
        this.outputPath = StringUtils.buildPath(new StringBuilder(), cacheDir, "fenbei.wav");
    }

    public static final SoundDbBinding getBinding(SoundDBActivity activity) {
        if (activity.mBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        return activity.mBinding;
    }

    /**
     * In the recording state this stops the recorder and timer. In the ready state it prepares and
     * starts the recorder, and it switches state only if every setup step succeeded. Otherwise the
     * button text and state stay unchanged.
     */
    private final void clickMeasureButton() {
        if (this.state == this.recordingState) {
            AudioRecorder.getInstance().stop();
            this.buttonText.set(this.getString(R.string.start_measure));
            this.stopTimer();
            this.state = readyState;
        } else if (this.state == readyState) {
            AudioRecorder recorder = AudioRecorder.getInstance();
            recorder.outputPath = this.outputPath;
            File file = FileUtils.getFileByPath(recorder.outputPath);
            // Removes an old recording before creating an empty file. If the old file cannot be
            // deleted or the parent directory cannot be made, creation is skipped and setup goes
            // on anyway.
            if (file != null && (!file.exists() || file.delete()) && FileUtils.createOrExistsDir(file.getParentFile())) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    // A failed creation is only printed; the recorder still writes to the same
                    // path.
                    e.printStackTrace();
                }
            }

            // Reusing the singleton's MediaRecorder needs reset, which returns it to its initial
            // state so the setters below are accepted. A new one is made only when none exists
            // yet.
            if (recorder.mediaRecorder != null) {
                recorder.mediaRecorder.reset();
            } else {
                recorder.mediaRecorder = new MediaRecorder();
            }

            boolean prepared = true;
            try {
                // MediaRecorder needs this order: source, then output format, then encoder, bit
                // rate, sample rate and file. A call out of order throws IllegalStateException,
                // which is caught and marks setup as failed.
                recorder.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // AAC at 96000 bits per second and 44100 samples per second.
                recorder.mediaRecorder.setAudioEncodingBitRate(96000);
                recorder.mediaRecorder.setAudioSamplingRate(44100);
                recorder.mediaRecorder.setOutputFile(recorder.outputPath);
            } catch (IllegalStateException e) {
                LogUtils.e(e.getMessage());
                prepared = false;
            }

            // prepare is skipped after a failed configuration.
            if (prepared) {
                try {
                    recorder.mediaRecorder.prepare();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                    prepared = false;
                }
            }

            if (prepared) {
                // Marks the singleton ready and clears its recordInfo before recording starts.
                recorder.status = AudioRecorder.RecordStatus.READY;
                recorder.recordInfo = null;
            }

            if (prepared) {
                // Starts the recorder only when its status is READY, then records START.
                AudioRecorder startRecorder = AudioRecorder.getInstance();
                if (startRecorder.status == AudioRecorder.RecordStatus.READY) {
                    startRecorder.mediaRecorder.start();
                    startRecorder.status = AudioRecorder.RecordStatus.START;
                }

                this.buttonText.set(this.getString(R.string.stop));
                MeasureTask measure = new MeasureTask(this);
                // Any earlier timer is cancelled before a new one is made, so at most one task is
                // scheduled by this activity.
                if (this.timer != null) {
                    this.timer.cancel();
                }

                this.timer = null;
                this.timer = new Timer();
                if (this.timer == null) {
                    Intrinsics.throwNpe();
                }

                // First run at once, then every 100 ms, about ten readings per second.
                this.timer.schedule(measure, 0L, 100L);
                this.state = recordingState;
                this.currentDb = 0;
                // Resets the readout; with a label of "Max" it shows "Max 0".
                this.displayText.set(this.maxText + " " + this.currentDb);
            }
        }

    }

    /**
     * Lets other classes trigger the same toggle as the button.
     */
    public static final void clickMeasureButton(SoundDBActivity activity) {
        activity.clickMeasureButton();
    }

    /**
     * Throws rather than return null when called before onCreate has set maxText.
     */
    public static final String getMaxText(SoundDBActivity activity) {
        if (activity.maxText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMaxStr");
        }

        return activity.maxText;
    }

    /**
     * These static helpers give other classes access to the reading fields and the bound display
     * text through an activity instance.
     */
    public static final int getCurrentDb(SoundDBActivity activity) {
        return activity.currentDb;
    }

    public static final void setCurrentDb(SoundDBActivity activity, int value) {
        activity.currentDb = value;
    }

    public static final int getMaxDb(SoundDBActivity activity) {
        return activity.maxDb;
    }

    public static final void setMaxDb(SoundDBActivity activity, int value) {
        activity.maxDb = value;
    }

    public static final ObservableField<String> getDisplayText(SoundDBActivity activity) {
        return activity.displayText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sound_db);
        Intrinsics.checkExpressionValueIsNotNull(this.mBinding, "DataBindingUtil.setConte…layout.activity_sound_db)");
        this.buttonText.set(this.getString(R.string.start_measure));
        String maxString = this.getString(R.string.max);
        Intrinsics.checkExpressionValueIsNotNull(maxString, "getString(R.string.max)");
        this.maxText = maxString;
        // The first readout is the label followed by " 0", since currentDb starts at 0.
        String displayValue = this.maxText + " " + this.currentDb;
        this.displayText.set(displayValue);
        if (this.mBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        this.mBinding.setButtonText(this.buttonText);
        if (this.mBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        this.mBinding.setDisplayText(this.displayText);
        if (this.mBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        // throttleFirst passes the first click and drops any others for one second, so start and
        // stop cannot toggle faster than that. The subscription stays in disposables until
        // onDestroy.
        Disposable clickDisposable = RxView.clicks(this.mBinding.measureButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new ClickMeasureConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(clickDisposable, "RxView.clicks(mBinding.m… { clickMeasureButton() }");
        disposables.add(clickDisposable);
        if (this.mBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        // Back clicks are handled in onClick.
        this.mBinding.backButton.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any recording and timer and resets the button and state, so
        // measuring does not continue in the background. The recorded file is then removed.
        AudioRecorder.getInstance().stop();
        this.buttonText.set(this.getString(R.string.start_measure));
        this.stopTimer();
        this.state = readyState;
        FileUtils.deleteFile(this.outputPath);
    }

    /**
     * Works whether or not a timer is running. Clearing the field marks that no task is scheduled.
     */
    public final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        this.timer = null;
    }

    @Override
    public void onDestroy() {
        // Ends the click subscription so the throttled stream no longer holds this activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Only the view with id back finishes the activity; other ids are ignored.
        if (v.getId() == R.id.back) {
            this.finish();
        }

    }
}
