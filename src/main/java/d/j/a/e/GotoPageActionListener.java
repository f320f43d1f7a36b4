/*
 * Any editor action from the page-number box, whatever its actionId or key event, runs the
 * activity's go-to-typed-page step. Returning true marks the action as handled.
 */
package d.j.a.e;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obsalia.fanhandata.collect.CollectionActivity;

/**
 * The keyboard's action key in the page number box goes to that page.
 */
public final class GotoPageActionListener implements TextView.OnEditorActionListener {
    private final CollectionActivity activity;

    public GotoPageActionListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        CollectionActivity.accessGoToTypedPage(activity);
        return true;
    }
}
