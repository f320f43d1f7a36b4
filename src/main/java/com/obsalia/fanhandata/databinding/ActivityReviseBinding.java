/*
 * Holds the revise screen's views, each found once by id, and rewrites the finished-pages line
 * whenever the observable count changes. The public fields give the activity its toolbar, page box
 * and buttons. The count view stays private because only executeBindings writes it.
 */
package com.obsalia.fanhandata.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableInt;

import com.obsalia.fanhandata.R;

/**
 * Binding of activity_revise: the count of finished pages follows submittedCount.
 */
public class ActivityReviseBinding extends AppBinding {
    public final Toolbar toolbar;
    public final TextView back;
    public final TextView title;
    public final EditText etGotoPage;
    public final View btnGoto;
    public final View notFinished;
    private final TextView submitCountView;
    private ObservableInt submittedCount;

    public ActivityReviseBinding(View root) {
        // One observable slot, id 0, which setSubmittedCount registers.
        super(root, 1);
        toolbar = root.findViewById(R.id.toolbar);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        etGotoPage = root.findViewById(R.id.et_goto_page);
        btnGoto = root.findViewById(R.id.btn_goto);
        notFinished = root.findViewById(R.id.not_finished);
        submitCountView = root.findViewById(R.id.submit_count);
    }

    public void setSubmittedCount(ObservableInt submittedCount) {
        this.submittedCount = submittedCount;
        observe(0, submittedCount);
    }

    @Override
    protected void executeBindings() {
        // A null count shows as 0; for a count of 3 the text is the pages_finished string
        // formatted with 3.
        submitCountView.setText(getRoot().getContext().getString(R.string.pages_finished, submittedCount == null ? 0 : submittedCount.get()));
    }
}
