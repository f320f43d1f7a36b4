/*
 * Looks up activity_collect's views by id once and fills in the finished-pages text in
 * executeBindings. The constructor declares one observed slot to the superclass, and
 * setSubmitCount registers the count under slot 0. executeBindings formats the count into the
 * pages_finished string, showing 0 until a count is set.
 */
package d.j.a.f;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

import androidx.databinding.ObservableInt;

/**
 * Binding of activity_collect: the count of finished pages follows submitCount.
 */
public class CollectActivityBinding extends AppBinding {
    public final Toolbar toolbar;
    public final TextView back;
    public final TextView title;
    public final EditText etGotoPage;
    public final View gotoPage;
    public final View notFinished;
    private final TextView submitCountView;
    private ObservableInt submitCount;

    public CollectActivityBinding(View root) {
        super(root, 1);
        toolbar = root.findViewById(R.id.toolbar);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        etGotoPage = root.findViewById(R.id.et_goto_page);
        gotoPage = root.findViewById(R.id.goto_page);
        notFinished = root.findViewById(R.id.not_finished);
        submitCountView = root.findViewById(R.id.submit_count);
    }

    public void setSubmitCount(ObservableInt submitCount) {
        this.submitCount = submitCount;
        // Slot 0 is the single slot declared by the super call in the constructor.
        observe(0, submitCount);
    }

    @Override
    protected void executeBindings() {
        submitCountView.setText(getRoot().getContext().getString(R.string.pages_finished, submitCount == null ? 0 : submitCount.get()));
    }
}
