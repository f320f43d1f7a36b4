/*
 * Small working replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by
 * the registry): it holds one scrolling content view and asks its listener for more once the
 * content is at its end and is scrolled or dragged further up; a footer shows the load, then
 * "no more data". Pull-down refresh is not rebuilt: every caller turns it off and none sets a
 * refresh listener.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final ProgressBar loading;
    private final TextView noMoreData;
    private View content;
    private OnLoadMoreListener listener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private boolean nothingMore;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        noMoreData = new TextView(context);
        // The library's own string, merged into the app's resources as a real build does.
        noMoreData.setText(getResources().getIdentifier("srl_footer_nothing", "string", context.getPackageName()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Only a real scroll down the content counts, not the layout pass that reports no move.
        content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (y > oldY) loadMoreAtEnd();
        });
        for (View footer : new View[] {loading, noMoreData}) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            footer.setPadding(0, 24, 0, 24);
            footer.setVisibility(GONE);
            addView(footer, params);
        }
    }

    /** A drag up over content that can't scroll further (also one too short to scroll) loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            loadMoreAtEnd();
        }
        return super.dispatchTouchEvent(event);
    }

    private void loadMoreAtEnd() {
        if (loadMoreEnabled && listener != null && !loadingMore && !nothingMore && !content.canScrollVertically(1)) {
            loadingMore = true;
            loading.setVisibility(VISIBLE);
            listener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enableRefresh) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enableLoadMore) {
        loadMoreEnabled = enableLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Setting a listener does not turn load-more on in this stub, unlike SmartRefreshLayout,
        // which turns it on then unless setEnableLoadMore was called; here loadMoreEnabled stays
        // false until setEnableLoadMore(true).
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored in this stub, whereas SmartRefreshLayout's classic footer
        // shows a failure message when it is false.
        loadingMore = false;
        loading.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        nothingMore = true;
        noMoreData.setVisibility(VISIBLE);
        return this;
    }
}
