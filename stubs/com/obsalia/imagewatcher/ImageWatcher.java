/*
 * Small working replacement for the picture viewer com.obsalia.imagewatcher (a renamed copy of a
 * library the registry does not serve): a full-screen pager over a set of pictures that opens at
 * the one tapped; a tap on a picture or back closes it. Written from the app's calls only, without
 * the zoom animations.
 */
package com.obsalia.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ImageWatcher extends FrameLayout {
    /** Puts the picture at uri into target, or the error image if it can't be had. */
    public interface Loader {
        void load(ImageView target, Uri uri, int errorRes);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView imageView, Uri uri, int position);
    }

    public interface OnStateChangedListener {
        void onStateChanged(ImageWatcher watcher, boolean showing);
    }

    private final ViewPager pager;
    private final TextView index;
    private Loader loader;
    private int errorRes;
    private OnPictureLongPressListener longPressListener;
    private OnStateChangedListener stateListener;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        index = new TextView(context);
        index.setTextColor(Color.WHITE);
        addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    /** Keeps the page number below a status bar of that height that the window draws under. */
    public void setTranslucentStatus(int statusBarHeight) {
        index.setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int errorRes) {
        this.errorRes = errorRes;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    /** Shows urls, one a page, starting at the picture whose thumbnail is clicked. */
    public void show(ImageView clicked, SparseArray<ImageView> thumbnails, List<Uri> urls) {
        int start = thumbnails.keyAt(thumbnails.indexOfValue(clicked));
        pager.setAdapter(new Pages(urls));
        pager.setCurrentItem(start, false);
        showIndex(start);
        setVisibility(VISIBLE);
        if (stateListener != null) stateListener.onStateChanged(this, true);
    }

    /** Closes the viewer if it is open; false when there was nothing to close. */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) return false;
        setVisibility(GONE);
        pager.setAdapter(null);
        if (stateListener != null) stateListener.onStateChanged(this, false);
        return true;
    }

    private void showIndex(int position) {
        index.setText((position + 1) + " / " + pager.getAdapter().getCount());
    }

    private final class Pages extends PagerAdapter {
        private final List<Uri> urls;

        Pages(List<Uri> urls) {
            this.urls = urls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            Uri uri = urls.get(position);
            loader.load(page, uri, errorRes);
            page.setOnClickListener(v -> handleBackPressed());
            page.setOnLongClickListener(v -> {
                if (longPressListener != null) longPressListener.onPictureLongPress(page, uri, position);
                return true;
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
