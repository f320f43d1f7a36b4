/*
 * Holds the single RecyclerView of collect_page, found by id. inflate uses no parent, so the
 * caller must add the root to a view group, and the root's layout attributes from the XML are not
 * applied. executeBindings has nothing to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

/**
 * Binding of collect_page.xml: the widget list of one label page.
 */
public class CollectPageBinding extends AppBinding {
    public final RecyclerView recyclerView;

    private CollectPageBinding(View root) {
        super(root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static CollectPageBinding inflate(LayoutInflater inflater) {
        return new CollectPageBinding(inflater.inflate(R.layout.collect_page, null, false));
    }

    @Override
    protected void executeBindings() {
    }
}
