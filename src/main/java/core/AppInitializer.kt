/*
 * Only blankj's Utils.init runs, and it needs the Application before any of those helpers are
 * used.
 */
package core

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * Start-up of the Flutter build's native side: the helpers that reach the application without a
 * Context (toasts, preferences, resources, the API client) are given it.
 */
object AppInitializer {
    @JvmStatic
    fun init(application: Application) {
        Utils.init(application)
    }
}
