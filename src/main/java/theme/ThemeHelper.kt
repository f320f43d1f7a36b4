/*
 * Maps the application's current configuration to AppCompat's default night mode. init() is just a
 * first refresh(), and refresh() can run again whenever the system setting changes.
 */
package theme

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.Utils

/**
 * Keeps the native pages' day or night theme in step with the system's setting.
 */
object ThemeHelper {
    @JvmStatic
    fun init() = refresh()

    /** Applies the system's current day or night mode to the native pages. */
    @JvmStatic
    fun refresh() {
        // Masking keeps only the night bits, so both NO and UNDEFINED select day mode below.
        val night = Utils.getApp().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        AppCompatDelegate.setDefaultNightMode(
            if (night == Configuration.UI_MODE_NIGHT_YES) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}
