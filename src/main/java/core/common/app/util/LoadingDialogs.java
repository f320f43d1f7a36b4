/*
 * A factory for a modal progress dialog: a ProgressBar inside an AlertDialog with the transparent
 * theme, which the user can't dismiss.
 */
package core.common.app.util;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.obsalia.fanhandata.R;

/**
 * The see-through, modal spinner a screen shows while a request runs.
 */
public final class LoadingDialogs {
    private LoadingDialogs() {
    }

    public static AlertDialog create(Activity activity) {
        // The empty anonymous subclass is what reaches AlertDialog's protected constructor that
        // takes a theme.
        AlertDialog dialog = new AlertDialog(activity, R.style.TransparentDialog) {};
        dialog.setView(new ProgressBar(activity));
        // Back presses and outside taps don't close it; the screen has to dismiss it, as
        // LoginResultObserver does.
        dialog.setCancelable(false);
        return dialog;
    }
}
