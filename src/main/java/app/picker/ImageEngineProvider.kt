/*
 * Gives the picture library one ImageEngine whose load methods all go through show, which sets the
 * image on the ImageView straight from a Uri. The preview variant ignores its long-image view and
 * completion callback, so it never calls the callback.
 */
package app.picker

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import java.io.File

/**
 * How the picker shows pictures (its grid, folders and preview): each one decoded into its view,
 * from a content address or a file path.
 */
object ImageEngineProvider {
    private val engine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) = show(url, imageView)

        override fun loadImage(context: Context, url: String, imageView: ImageView,
                               longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) =
            show(url, imageView)

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = show(url, imageView)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = show(url, imageView)
    }

    private fun show(url: String, imageView: ImageView) {
        imageView.setImageURI(if (url.contains("://")) Uri.parse(url) else Uri.fromFile(File(url)))
    }

    fun engine(): ImageEngine = engine
}
