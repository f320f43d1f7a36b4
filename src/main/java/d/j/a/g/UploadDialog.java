/*
 * A DialogFragment holding one progress bar, found by a fixed tag so that callers can report
 * results to the dialog that is showing. show puts the listener on the new instance before showing
 * it. The listener lives only in that field, so a dialog the system recreates has none and closes
 * itself in onViewCreated. A tap on the bar goes by the bar's state: finished leads to onDone,
 * stopped to onRetry, and a tap during the upload does nothing.
 */
package d.j.a.g;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.widget.RxProgressBar;

/**
 * The upload dialog of the screens that submit files and answers: a bar with the upload's
 * percentage. When the upload stops, the bar reads "Go on" and a tap tries again; once all is
 * submitted it reads "Upload done" and a tap moves on. Either tap closes this dialog first.
 */
public class UploadDialog extends DialogFragment {
    private static final String TAG = "UploadDialog";

    public interface Listener {
        /** The dialog is up: feed it the upload's percentage with setProgress. */
        void onShow(UploadDialog dialog);

        void onRetry(UploadDialog dialog);

        void onDone(UploadDialog dialog);
    }

    private Listener listener;
    private RxProgressBar progressBar;

    /** dialogCase names the upload; the screens open case 0, a submit. */
    public static void show(FragmentManager manager, int dialogCase, Listener listener) {
        UploadDialog dialog = new UploadDialog();
        dialog.listener = listener;
        dialog.show(manager, TAG);
    }

    /** The upload dialog showing on that screen, or null. */
    public static UploadDialog find(FragmentManager manager) {
        return (UploadDialog) manager.findFragmentByTag(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upload, container, false);
        progressBar = view.findViewById(R.id.upload_progress);
        progressBar.setOnClickListener(v -> {
            // finished is checked first, so a bar that is both finished and stopped leads to
            // onDone.
            if (progressBar.finished) {
                // The dialog is dismissed before the listener runs, so the retry or the move-on
                // starts with this dialog already closing.
                dismiss();
                listener.onDone(this);
            } else if (progressBar.stopped) {
                dismiss();
                listener.onRetry(this);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (listener == null) {
            // Recreated without the screen that opened it.
            dismiss();
        } else {
            listener.onShow(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bar sizes itself once, to the width it first gets: the screen's.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setProgress(int percent) {
        progressBar.setProgress(percent);
    }

    /** The upload ended: done, or stopped until a tap tries again. */
    public void setResult(boolean success) {
        if (success) {
            // A full bar finishes itself.
            progressBar.setProgress(progressBar.maxProgress);
        } else {
            // A stopped bar turns the next tap into a retry, through the click handler set in
            // onCreateView.
            progressBar.setStop(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bar's progressThread, when set, is interrupted as this view goes; a null one is
        // skipped.
        if (progressBar.progressThread != null) {
            progressBar.progressThread.interrupt();
        }
    }
}
