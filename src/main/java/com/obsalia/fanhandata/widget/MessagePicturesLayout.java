/*
 * Each call to set() builds a fresh SparseArray keyed by list index. Its keys therefore line up
 * with positions in urls, the same list the callback receives.
 */
package com.obsalia.fanhandata.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.obsalia.fanhandata.R;

import java.util.List;

/**
 * A grid of picture thumbnails, three a row; a tap on one hands it, all the thumbnails by
 * position and the pictures' addresses to the callback.
 */
public class MessagePicturesLayout extends GridLayout {
    public interface Callback {
        void onPictureClick(ImageView imageView, SparseArray<ImageView> imageMap, List<Uri> urlList);
    }

    private Callback callback;

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows a thumbnail of each picture in place of the ones before. */
    public void set(List<Uri> urls) {
        removeAllViews();
        SparseArray<ImageView> thumbnails = new SparseArray<>();
        int margin = SizeUtils.dp2px(2);
        for (int i = 0; i < urls.size(); i++) {
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide ties the load to the thumbnail and shows error_picture when the load fails.
            Glide.with(thumbnail).load(urls.get(i)).error(R.mipmap.error_picture).into(thumbnail);
            // callback is read at tap time, so a callback set after set() still applies.
            thumbnail.setOnClickListener(v -> callback.onPictureClick(thumbnail, thumbnails, urls));
            // Row is i / 3, and column is i % 3 with weight 1. The fifth picture (i = 4) lands in
            // row 1, column 1, the middle of the second row.
            LayoutParams params = new LayoutParams(spec(i / 3), spec(i % 3, 1f));
            // A width of 0 lets the equal column weights split the row into thirds, less the 2 dp
            // margins.
            params.width = 0;
            params.height = SizeUtils.dp2px(96);
            params.setMargins(margin, margin, margin, margin);
            thumbnails.put(i, thumbnail);
            addView(thumbnail, params);
        }
    }
}
