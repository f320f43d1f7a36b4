/*
 * player is non-null from play until stop. play creates a new MediaPlayer each time, stop releases
 * it, and show() turns that state into the play or stop label.
 */
package com.obsalia.fanhandata.widget

import android.content.Context
import android.media.MediaPlayer
import androidx.appcompat.widget.AppCompatTextView
import audio.AudioInfo
import com.obsalia.fanhandata.R
import java.io.IOException

/**
 * The player of one audio row: plays its file (a local path or a url) on the device's media
 * player on play() or a tap, until stop(), another tap, the end, or the row leaving the screen.
 * It shows what a tap does.
 */
class MusicView(context: Context, private val audio: AudioInfo?) : AppCompatTextView(context) {
    private var player: MediaPlayer? = null

    init {
        textSize = 16f
        setOnClickListener { if (player == null) play() else stop() }
        show()
    }

    /** Starts playing, if it is on screen and not playing already. */
    fun play() {
        val path = audio?.path ?: return
        // A view that is off screen won't start. Leaving the screen is what stops playback, so a
        // player begun while detached would never be released.
        if (player != null || !isAttachedToWindow) return
        val player = MediaPlayer()
        this.player = player
        // prepareAsync returns at once, and playback begins in the prepared callback.
        player.setOnPreparedListener { it.start() }
        player.setOnCompletionListener { stop() }
        // Returning true marks the error as handled, so the completion listener isn't called as
        // well.
        player.setOnErrorListener { _, _, _ -> stop(); true }
        try {
            player.setDataSource(path)
            player.prepareAsync()
        } catch (e: IOException) {
            stop()
        }
        show()
    }

    fun stop() {
        player?.release()
        player = null
        show()
    }

    private fun show() {
        setText(if (player == null) R.string.play else R.string.stop)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
