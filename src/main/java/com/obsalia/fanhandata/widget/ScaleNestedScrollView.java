/*
 * Stretches the scroll view vertically while the user drags past either end, and springs it back
 * to normal size when the touch ends. Every event is checked in dispatchTouchEvent and then passed
 * on unchanged to NestedScrollView.
 */
package com.obsalia.fanhandata.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class ScaleNestedScrollView extends NestedScrollView{
    public float touchStartY;
    /**
     * Scale added per full view height of drag.
     */
    public float scaleFactor = 0.3f;
    public boolean scaling = false;
    public float scale = 1.0f;

    public ScaleNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        int childHeight;
        int scrollViewHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drag distances in later moves are measured from this point.
                touchStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && y - touchStartY > 0) {
                    scrollViewHeight = this.getHeight();
                    // Example: pulling down 500 px at the top of a 1000 px view gives 1 + 0.3 ×
                    // 500 / 1000 = 1.15, anchored at the top edge.
                    scale = 1 + (scaleFactor * (y - touchStartY)) / scrollViewHeight;
                    setPivotY(0);
                } else {
                    childHeight = getChildAt(0).getHeight();
                    scrollViewHeight = this.getHeight();
                    // Not yet scrolled to the bottom, so the scale is left alone.
                    if (getScrollY() < childHeight - scrollViewHeight) {
                        break;
                    }
                    if (!(y - touchStartY < 0)) {
                        break;
                    }
                    // Dragging up gives a negative distance, so this also grows the scale,
                    // anchored at the bottom edge.
                    scale = (1 - scaleFactor * (y - touchStartY) / scrollViewHeight);
                    setPivotY(this.getHeight());
                }
                setPivotX(this.getWidth() / 2);
                setScaleY(scale);
                scaling = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (scaling) {
                    // Animates from the last scale back to 1 over 200 ms.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "scaleY", scale, 1f);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();

                    scaling = false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
