/*
 * Writes to Logcat under one tag: info level for single messages and page parameters, debug level
 * for several values at once.
 */
package util

import android.util.Log

/**
 * The app's debug log (tag "AppLog").
 */
object AppLog {
    private const val TAG = "AppLog"

    @JvmStatic
    fun log(message: Any?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun debug(vararg values: Any?) {
        // debug("a", 1, null) logs "a 1 null".
        Log.d(TAG, values.joinToString(" "))
    }

    /** The parameters of a page the Flutter side opens, with its team. */
    @JvmStatic
    fun logParams(params: String, teamId: Int?) {
        Log.i(TAG, "page params: $params, team: $teamId")
    }
}
