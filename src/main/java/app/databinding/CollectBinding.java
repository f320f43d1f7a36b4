/*
 * Hand-written binding for the collect layout. The constructor looks up each view once by id and
 * keeps it in a final field, and the private constructor makes inflate the only way to build one.
 * Nothing is bound, so executeBindings is empty.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.obsalia.fanhandata.widget.StatusView;

/**
 * Binding of collect.xml: one page of a task's items with its load status and buttons.
 */
public class CollectBinding extends AppBinding {
    public final View contentFrame;
    public final RecyclerView recyclerView;
    public final StatusView statusView;
    public final Button backButton;
    public final Button nextButton;
    public final Button deleteButton;

    private CollectBinding(View root) {
        // The second argument matches the number of slots passed to observe in the sibling
        // bindings; this binding observes nothing.
        super(root, 0);
        // findViewById returns null for an id the layout lacks, so any field here can be null if
        // collect.xml has no such view.
        contentFrame = root.findViewById(R.id.content_frame);
        recyclerView = root.findViewById(R.id.recycler_view);
        statusView = root.findViewById(R.id.status_view);
        backButton = root.findViewById(R.id.back_button);
        nextButton = root.findViewById(R.id.next_button);
        deleteButton = root.findViewById(R.id.delete_button);
    }

    public static CollectBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // until the caller adds the view to a parent.
        return new CollectBinding(inflater.inflate(R.layout.collect, null, false));
    }

    @Override
    protected void executeBindings() {
    }
}
