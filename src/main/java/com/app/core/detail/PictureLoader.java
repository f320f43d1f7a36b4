/*
 * Lets the picture viewer fetch each picture through Glide, showing the given error drawable in
 * the same view when a load fails.
 */
package com.app.core.detail;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obsalia.imagewatcher.ImageWatcher;

/**
 * Loads the picture viewer's pictures with Glide.
 */
public class PictureLoader implements ImageWatcher.Loader {
    @Override
    public void load(ImageView target, Uri uri, int errorRes) {
        Glide.with(target).load(uri).error(errorRes).into(target);
    }
}
