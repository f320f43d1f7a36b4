/*
 * Asks at start-up, in one system dialog, for whichever of four runtime permissions are still
 * missing. The answer comes back to the activity's onRequestPermissionsResult with
 * REQUEST_PERMISSIONS as its request code, which tells it apart from other requests.
 */
package bridge

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * What the Flutter host does once its main thread is first idle: asks for the permissions the task
 * pages record and take pictures with, as the native build's splash does.
 */
object StartupTasks {
    const val REQUEST_PERMISSIONS = 1

    private val PERMISSIONS = arrayOf(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )

    /** Asks for the permissions not yet granted, when askPermissions is set. */
    @JvmStatic
    fun run(activity: Activity, askPermissions: Boolean) {
        if (!askPermissions) return
        // Only permissions not yet granted are requested: with audio and camera already granted,
        // the request lists the other two.
        val missing = PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // Nothing is requested when all four are granted, so no result callback follows either.
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_PERMISSIONS)
        }
    }
}
