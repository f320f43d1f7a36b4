/*
 * On each value of the observed project, including the first one delivered on observing, it writes
 * getName() into the title view of the activity's binding.
 */
package d.j.a.e;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.collect.CollectionActivity;
import com.obsalia.fanhandata.model.entity.ProjectBean;

/**
 * Shows the project's name in the toolbar.
 */
public final class ProjectObserver implements Observer<ProjectBean> {
    private final CollectionActivity activity;

    public ProjectObserver(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ProjectBean project) {
        CollectionActivity.accessBinding(activity).title.setText(project.getName());
    }
}
