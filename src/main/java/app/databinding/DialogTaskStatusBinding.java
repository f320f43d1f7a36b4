/*
 * Binding for the task status dialog. The constructor finds the list and the three buttons once,
 * and inflate passes parent and attach straight to LayoutInflater. The buttons are typed as plain
 * View, so callers can set listeners and visibility without a cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

/**
 * Binding of dialog_task_status.xml: the grid of a task's items and its buttons.
 */
public class DialogTaskStatusBinding extends AppBinding {
    public final RecyclerView taskStatusList;
    public final View closeButton;
    public final View submitButton;
    public final View exitButton;

    private DialogTaskStatusBinding(View root) {
        super(root, 0);
        taskStatusList = root.findViewById(R.id.task_status_list);
        closeButton = root.findViewById(R.id.close_button);
        submitButton = root.findViewById(R.id.submit_button);
        exitButton = root.findViewById(R.id.exit_button);
    }

    public static DialogTaskStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, the inflater returns parent instead of the layout's root. The lookups
        // still succeed, because findViewById searches the whole tree below it.
        return new DialogTaskStatusBinding(inflater.inflate(R.layout.dialog_task_status, parent, attach));
    }

    @Override
    protected void executeBindings() {
    }
}
