/*
 * Entries are read once from android:entries in the constructor, and setDropdownData can replace
 * them later. The view never changes its own text on a pick, so the listener must set it.
 */
package com.obsalia.fanhandata.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the chosen entry; a tap lists all entries to pick from. The entries come from
 * android:entries or from setDropdownData.
 */
public class DropDownView extends AppCompatTextView {
    public interface OnDropDownItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position);
    }

    private List<String> data;
    private OnDropDownItemClickListener listener;

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A one-attribute array, so index 0 of the TypedArray is android:entries. The array is
        // recycled as soon as it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            // The CharSequence array is copied into a String array to back the list.
            setDropdownData(Arrays.asList(Arrays.copyOf(entries, entries.length, String[].class)));
            setText(entries[0]);
        }
        setOnClickListener(v -> showEntries());
    }

    public void setDropdownData(List<String> data) {
        this.data = data;
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        this.listener = listener;
    }

    private void showEntries() {
        // Without entries, a tap does nothing.
        if (data == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setItems(data.toArray(new String[0]), (dialog, which) -> {
                    if (listener != null) {
                        // The dialog's ListView stands in for the AdapterView parent, and this
                        // view for the clicked one. The position indexes data, and the dialog
                        // closes after the pick.
                        listener.onItemClick(((AlertDialog) dialog).getListView(), this, which);
                    }
                })
                .show();
    }
}
