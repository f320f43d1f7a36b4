/*
 * Resolves strings, colours and drawables through the application object from Utils.getApp(), so
 * code anywhere can read resources without passing a Context.
 */
package resource

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Resources of the running application, for code that has no Context at hand.
 */
object ResourceHelper {
    @JvmStatic
    fun getString(@StringRes id: Int): String = Utils.getApp().getString(id)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)

    /**
     * Nullable because ContextCompat.getDrawable is declared to return null.
     */
    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), id)
}
