/*
 * Small working replacement for LoadSir (com.kingja.loadsir, not served by the registry): one
 * page (loading, empty, error, ...) that a LoadService lays over its target. Written from the
 * app's calls only.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The page's layout; 0 for a callback that shows the target itself. */
    protected abstract int onCreateView();

    /** Whether a tap on this page asks the owner to reload. */
    protected boolean reloadsOnClick() {
        // By default a tap on a page never reloads in this stub, unlike LoadSir, where a tap on a
        // page calls the reload listener unless the callback's onReloadEvent consumes it.
        return false;
    }

    public View createView(Context context, OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), null, false);
        if (reloadsOnClick() && listener != null) {
            view.setOnClickListener(listener::onReload);
        }
        return view;
    }
}
