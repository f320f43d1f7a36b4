/*
 * Stand-in for an obfuscated view-property helper: setScaleY sets the view's own scaleY.
 */
package compat.core.view;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }
}
