/*
 * setStatus swaps the single child for the page of that status. LOADING, ERROR and EMPTY each have
 * a layout; anything else, null included, leaves the view empty and GONE.
 */
package com.obsalia.fanhandata.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.Status;

/**
 * Lays the app's loading, empty or error page over the content below it, or nothing once loaded.
 * A tap on the error page goes to the error click listener (to try again).
 */
public class StatusView extends FrameLayout {
    private Status status;
    private View.OnClickListener onErrorClickListener;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // Every call inflates afresh, even when the status is unchanged.
        removeAllViews();
        int layout = status == Status.LOADING ? R.layout.layout_state_loading
                : status == Status.ERROR ? R.layout.layout_state_error
                : status == Status.EMPTY ? R.layout.layout_state_empty : 0;
        setVisibility(layout == 0 ? GONE : VISIBLE);
        if (layout != 0) {
            // The page is inflated against this view for its layout params but attached by addView
            // below.
            View page = LayoutInflater.from(getContext()).inflate(layout, this, false);
            // Clickable, so taps land on the page instead of the content beneath it.
            page.setClickable(true);
            if (status == Status.ERROR) {
                page.setOnClickListener(v -> {
                    // The listener is read on tap, so it may be set before or after setStatus.
                    if (onErrorClickListener != null) onErrorClickListener.onClick(v);
                });
            }
            addView(page);
        }
    }

    public void setOnErrorClickListener(View.OnClickListener listener) {
        onErrorClickListener = listener;
    }
}
