/*
 * Small working replacement for LoadSir (com.kingja.loadsir, not served): puts the target view
 * (or an activity's content) in a frame and shows one callback page over it at a time.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout frame;
    private final View content;
    private final Map<Class<?>, View> pages = new HashMap<>();

    LoadService(Object target, List<Callback> callbacks, Callback.OnReloadListener listener) {
        content = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        ViewGroup parent = (ViewGroup) content.getParent();
        frame = new FrameLayout(content.getContext());
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, params);
        }
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
        for (Callback callback : callbacks) {
            View page = callback.createView(content.getContext(), listener);
            page.setVisibility(View.GONE);
            frame.addView(page, new FrameLayout.LayoutParams(-1, -1));
            pages.put(callback.getClass(), page);
        }
    }

    public void showCallback(Class<? extends Callback> callback) {
        if (callback != SuccessCallback.class && !pages.containsKey(callback)) {
            throw new IllegalArgumentException(callback.getName() + " was not added to LoadSir");
        }
        for (Map.Entry<Class<?>, View> page : pages.entrySet()) {
            // In this stub the target never leaves the frame and each page is only laid over it,
            // so the content shows through a see-through page; LoadSir instead swaps the shown
            // page in for the content.
            page.getValue().setVisibility(page.getKey() == callback ? View.VISIBLE : View.GONE);
        }
    }
}
