/*
 * Reads the text of the newest toast shown in a Robolectric test. Plain toasts give their text
 * through ShadowToast; toasts built on a custom view have none there, so the text is read from the
 * view's android.R.id.message TextView instead.
 */
package com.obsalia.fanhandata;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** The text of the newest toast, plain or in blankj's toast view. */
public final class Toasts {
    private Toasts() {
    }

    public static String latest() {
        // Idles the main looper first, so a toast posted just before this call has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            // Returns null when no toast has been shown since the shadows were last reset.
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            text = message.getText().toString();
        }
        return text;
    }
}
