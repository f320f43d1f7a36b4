/*
 * Looks up the auth screen's action button once from the given root. The step observers relabel it
 * and FirstAuthFragment hides it. executeBindings is empty because no layout variables are bound.
 */
package lib.app.module.databinding;

import android.view.View;
import android.widget.Button;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

/**
 * Binding of activity_auth: the step's action button (next, then submit).
 */
public class ActivityAuthBinding extends AppBinding {
    public final Button actionButton;

    public ActivityAuthBinding(View root) {
        super(root, 0);
        actionButton = root.findViewById(R.id.action_button);
    }

    @Override
    protected void executeBindings() {
    }
}
