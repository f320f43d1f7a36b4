/*
 * Binds one cell of the task status grid. setIndex stores the label and requests a rebind.
 * setTaskStatus stores the status and observes it in slot 0, so changes to the status also re-run
 * executeBindings. executeBindings always writes the index, then picks one background colour from
 * the status.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.obsalia.fanhandata.model.entity.QiniuKt;
import com.obsalia.fanhandata.model.entity.TaskStatus;

import resource.ResourceHelper;

/**
 * Binding of item_task_status.xml: an item's number on a colour that tells its state, redrawn
 * when the TaskStatus changes. Red: upload failed or rejected; green: submitted; blue: answered;
 * grey: still to do.
 */
public class ItemTaskStatusBinding extends AppBinding {
    public final TextView itemContainer;
    private String index;
    private TaskStatus taskStatus;

    private ItemTaskStatusBinding(View root) {
        // One observe slot, used by setTaskStatus.
        super(root, 1);
        itemContainer = root.findViewById(R.id.item_container);
    }

    public static ItemTaskStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemTaskStatusBinding(inflater.inflate(R.layout.item_task_status, parent, attach));
    }

    public void setIndex(String index) {
        this.index = index;
        requestRebind();
    }

    public void setTaskStatus(TaskStatus taskStatus) {
        this.taskStatus = taskStatus;
        observe(0, taskStatus);
    }

    @Override
    protected void executeBindings() {
        itemContainer.setText(index);
        // Without a status, only the text is set, and the cell keeps whatever background it had
        // before.
        if (taskStatus == null) return;
        int color;
        // The checks run in order and the first match wins. A failed upload, or an explicit FALSE
        // from isQualified, beats every other state; Boolean.FALSE.equals treats a null
        // isQualified as not failed.
        if (taskStatus.getUploadStatus() == QiniuKt.SUBMIT_ERROR || Boolean.FALSE.equals(taskStatus.isQualified())) {
            color = R.color.task_status_failed;
        } else if (taskStatus.getUploadStatus() != QiniuKt.NOT_SUBMIT && !taskStatus.isLocalChanged()) {
            color = R.color.task_status_submitted;
        } else if (taskStatus.isComplete()) {
            color = R.color.task_status_done;
        } else {
            color = R.color.task_status_todo;
        }
        itemContainer.setBackgroundColor(ResourceHelper.getColor(color));
    }
}
