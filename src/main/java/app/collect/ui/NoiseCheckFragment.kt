/*
 * Runs an ambient-noise check while the user holds the record button. Pressing starts the shared
 * AudioRecorder and a coroutine that reads a decibel value every 100 ms, folds it into a running
 * average shown on the meter, and fills both level bars toward the 3 s minimum. A release before 3
 * s shows a too-short message, and a release between 3 and 10 s judges the average. Otherwise the
 * loop stops itself and judges once 10 s has passed. An average of 60–90 dB calls onCheckOk,
 * otherwise a too-low or too-loud dialog appears, and then the counters reset.
 */
package app.collect.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.dialog.MessageDialogFragment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.recorder.AudioRecorder
import databinding.NoiseCheckBinding
import helper.TimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.AppLog

/**
 * onCheckOk runs when the averaged level passes validation; the default does nothing.
 */
class NoiseCheckFragment(
    private val onCheckOk: () -> Unit = {},
) : Fragment() {
    private lateinit var binding: NoiseCheckBinding
    private lateinit var viewModel: CollectViewModel
    private var job: Job? = null
    // True only between a successful recorder start and stopRecording, which lets the release
    // handler ignore releases after a failed prepare or after the loop has already finished.
    private var recording = false
    // Running average in dB of the samples counted so far; reset to 0 for each attempt.
    private var level = 0f
    private val meterView: NoiseMeterView by lazy {
        NoiseMeterView(requireContext()).apply {
            backgroundId = R.drawable.bg_check_noise
            name = getString(R.string.average_value)
        }
    }
    private val endBar: LevelBarView by lazy {
        LevelBarView(requireContext()).apply {
            fromStart = false
        }
    }
    private val startBar: LevelBarView by lazy {
        LevelBarView(requireContext()).apply {
            fromStart = true
        }
    }
    private val minLevel = 60
    private val maxLevel = 90
    private val minDurationMs = 3000L
    private val maxDurationMs = 10000L
    private val delayMs = 100L
    // Starts negative so the first three readings, taken about 100–300 ms after pressing, are
    // ignored; the counter reaches 0 on the fourth reading, which is the first one averaged.
    private var elapsedMs = -300L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Permission is requested before the views are set up; a denial finishes the host
        // activity.
        binding = NoiseCheckBinding.inflate(inflater)
        requestMicPermission()
        initViewModel()
        setupViews()
        return binding.root
    }

    override fun onDestroy() {
        // Releases the recorder if the fragment is destroyed mid-recording; the sampling coroutine
        // ends with lifecycleScope.
        stopRecording()
        super.onDestroy()
    }

    private fun startRecording() {
        val path = viewModel.createFilePath(-1, ".wav")
        // Removes any earlier file at this path so each attempt records from a fresh file.
        FileUtils.delete(path)
        // If the recorder cannot be prepared, nothing starts and recording stays false.
        if (!AudioRecorder.getInstance().prepare(path)) {
            return
        }
        AudioRecorder.getInstance().start()
        // Cancels any earlier sampling loop so that only one coroutine updates level and
        // elapsedMs.
        cancelJob()
        recording = true
        job = lifecycleScope.launch {
            if (!isActive) {
                return@launch
            }
            delay(delayMs)
            while (true) {
                val value = AudioRecorder.getInstance().readDecibel()
                // Example: at elapsedMs 200 two samples are already in, so level = (level × 2 +
                // value) / 3, while at 0 the first sample replaces level outright.
                if (elapsedMs >= 0) {
                    AppLog.debug(level, elapsedMs, value)
                    // running average over the samples taken so far
                    level = (level * (elapsedMs / delayMs) + value) / (elapsedMs / delayMs + 1f)
                }
                meterView.animateTo(level.toInt())
                elapsedMs += delayMs
                binding.timeLayout.visibility = View.VISIBLE
                binding.timeText.text = TimeFormatter.format((maxOf(elapsedMs, 0) / 1000).toInt())
                // The bars fill over the 3 s minimum: 1500 ms gives 0.5, which lights six of
                // twelve segments, and past 3 s the value exceeds 1 so all segments stay lit.
                endBar.percent = maxOf(elapsedMs, 0) / minDurationMs.toFloat()
                startBar.percent = maxOf(elapsedMs, 0) / minDurationMs.toFloat()
                AppLog.debug("check: $elapsedMs")
                // First true at 10100 ms. The loop stops the recorder and judges the average
                // itself, so a later release finds recording false and does nothing.
                if (elapsedMs > maxDurationMs) {
                    stopRecording()
                    validateLevel()
                    return@launch
                }
                if (!isActive) {
                    return@launch
                }
                delay(delayMs)
            }
        }
    }

    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    private fun validateLevel() {
        // android.util.Range includes both ends and the level is truncated first, so 90.7 becomes
        // 90 and passes, while 59.9 becomes 59 and fails as too low.
        if (level.toInt() in Range(minLevel, maxLevel)) {
            onCheckOk()
        } else {
            if (level < minLevel) {
                MessageDialogFragment(
                    getString(R.string.voice_too_low)
                ).show(childFragmentManager, null)
            } else {
                MessageDialogFragment(
                    getString(R.string.voice_too_large)
                ).show(childFragmentManager, null)
            }
        }
        // Clears the timer and the average so the next press starts from scratch.
        resetUi()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(CollectViewModel::class.java)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        binding.meterContainer.addView(meterView)
        // -1 is MATCH_PARENT in both directions, so each bar fills its container.
        binding.endBarContainer.addView(endBar, ViewGroup.LayoutParams(-1, -1))
        binding.startBarContainer.addView(startBar, ViewGroup.LayoutParams(-1, -1))
        binding.hintText.text = getString(R.string.fix)
        binding.titleText.text = getString(R.string.ambient_noise)
        // The listener consumes every event, so pressing and holding is the only way to drive a
        // recording.
        binding.recordButton.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    AppLog.debug("down")
                    startRecording()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    AppLog.debug("up: $elapsedMs")
                    if (!recording) {
                        return@setOnTouchListener true
                    }
                    stopRecording()
                    // elapsedMs can still be negative after a very quick tap, which also counts as
                    // too short.
                    if (elapsedMs < minDurationMs) {
                        MessageDialogFragment(getString(R.string.noise_check_time_short))
                            .show(childFragmentManager, null)
                    } else if (elapsedMs in Range(minDurationMs, maxDurationMs)) {
                        validateLevel()
                    }
                    // Stops the sampling loop before its next reading; the recorder was already
                    // stopped above.
                    cancelJob()
                    resetUi()
                }
            }
            true
        }
    }

    private fun requestMicPermission() {
        PermissionUtils
            .permission("MICROPHONE")
            .callback(object : PermissionUtils.FullCallback {
                override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                    requireActivity().finish()
                }

                override fun onGranted(granted: List<String>) {
                }
            }).request()
    }

    private fun resetUi() {
        binding.timeLayout.visibility = View.INVISIBLE
        elapsedMs = -300L
        level = 0f
    }

    private fun stopRecording() {
        recording = false
        AudioRecorder.getInstance().stop()
    }
}
