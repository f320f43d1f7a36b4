/*
 * Runs a foreground service that shows a low-importance notification with the on_recording text
 * for as long as it lives, and ends itself on request. onCreate posts the notification before any
 * start command is handled. A later start command whose action extra equals stopActionValue makes
 * the service stop itself; any other command leaves it running.
 */
package com.obsalia.voiceline.recorder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.obsalia.fanhandata.R

class RecordService : Service() {
    private fun startForegroundNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        var builder: Notification.Builder
        // Notification channels exist only from API 26, so the channel is created and passed to
        // the builder there; older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
            builder = Notification.Builder(this, channelId)
        } else {
            builder = Notification.Builder(this)
        }
        val notification = builder.setContentText(getString(R.string.on_recording))
            .setSmallIcon(R.drawable.voiceline_ic_logo).build()
        // The notification id 2 is the one this service's foreground notification is shown under.
        startForeground(2, notification)
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives null and a missing extra gives -1; neither equals stopActionValue
        // (1), so the service keeps running in both cases.
        val actionValue: Int? = intent?.getIntExtra(actionExtraKey, -1)
        if (actionValue == stopActionValue) {
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is not supported; the service is only started and stopped.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * JvmField exposes these values to Java code as static fields of RecordService.
     */
    companion object {
        @JvmField
        val channelId = "audioRecord"
        @JvmField
        val actionExtraKey = "actionName"
        @JvmField
        val channelName = "audioRecord"
        @JvmField
        val stopActionValue = 1
    }
}
