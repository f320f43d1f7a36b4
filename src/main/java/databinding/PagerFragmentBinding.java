/*
 * Holds the views of pager_fragment, found by id in the private constructor: the status view with
 * its retry button, a progress bar, the pager, its page counter, and the back and status-bar
 * views. Nothing is observed, so executeBindings is empty and the fragment sets every value
 * itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.obsalia.fanhandata.widget.StatusView;

/**
 * Binding of pager_fragment.xml: a label task's pager with its counter, progress, load status
 * and buttons.
 */
public class PagerFragmentBinding extends AppBinding {
    public final StatusView statusView;
    public final View retryButton;
    public final ProgressBar progressBar;
    public final ViewPager viewPager;
    public final TextView pageText;
    public final View backButton;
    public final View statusBarView;

    /**
     * A view missing from the layout leaves its field null, since each is looked up only once.
     */
    private PagerFragmentBinding(View root) {
        super(root, 0);
        statusView = root.findViewById(R.id.status_view);
        retryButton = root.findViewById(R.id.retry_button);
        progressBar = root.findViewById(R.id.progress_bar);
        viewPager = root.findViewById(R.id.view_pager);
        pageText = root.findViewById(R.id.page_text);
        backButton = root.findViewById(R.id.back_button);
        statusBarView = root.findViewById(R.id.status_bar_view);
    }

    /**
     * With no parent given, the caller must attach the root, and the root's layout attributes from
     * the XML are not applied.
     */
    public static PagerFragmentBinding inflate(LayoutInflater inflater) {
        return new PagerFragmentBinding(inflater.inflate(R.layout.pager_fragment, null, false));
    }

    @Override
    protected void executeBindings() {
    }
}
