/*
 * Rasterizes a drawable into a new ARGB_8888 bitmap of the requested size.
 */
package helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * Bitmaps drawn from drawables at a given size.
 */
object BitmapHelper {
    /** The drawable stretched to width x height (at least 1 x 1); transparent without one. */
    fun decodeBitmapFromDrawable(drawable: Drawable?, width: Int, height: Int): Bitmap {
        // Clamping to 1 avoids createBitmap's exception on a zero or negative size: a request of 0
        // x 40 gives a 1 x 40 bitmap.
        val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        drawable?.run {
            setBounds(0, 0, bitmap.width, bitmap.height)
            draw(Canvas(bitmap))
        }
        return bitmap
    }
}
