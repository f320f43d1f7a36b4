/*
 * Gives the collect adapter a listener that ignores every event it reports: clicks, selection,
 * edits, changes, removal, deletion by index, focus clearing, text taps, image requests and
 * confirmation prompts all have empty bodies, and only isReadOnly returns a value.
 */
package app.label.ui

import android.widget.ImageView
import app.collect.adapter.CollectAdapter
import com.obsalia.fanhandata.model.entity.CollectWidgetBean

class CollectItemListener : CollectAdapter.CollectWidgetAdapterListener {
    override fun onWidgetClicked(bean: CollectWidgetBean) {

    }

    override fun onWidgetSelected(bean: CollectWidgetBean) {

    }

    override fun onContentChanged() {

    }


    /**
     * Nothing is put into imageView here, so the image at url is never loaded by this listener.
     */
    override fun onLoadImage(url: String, imageView: ImageView) {

    }

    override fun onTextClick(text: String) {

    }

    /**
     * Always false, so the adapter leaves the rows enabled; what is done in them goes nowhere.
     */
    override fun isReadOnly(): Boolean {
        return false
    }

    /**
     * The index in ouput is ignored, and no item is removed by this listener.
     */
    override fun onDeleteItem(ouput: Int) {

    }

    override fun onWidgetEdited(bean: CollectWidgetBean) {

    }

    override fun onClearFocus() {

    }

    override fun onWidgetChanged(bean: CollectWidgetBean) {

    }

    override fun onWidgetRemoved(bean: CollectWidgetBean) {

    }


    /**
     * Neither confirmQuery nor onCanCel is ever invoked, so no answer to the prompt reaches the
     * caller.
     */
    override fun onShowConfirm(
            title: String?,
            message: String?,
            confirmQuery: (() -> Unit)?,
            onCanCel: (() -> Unit)?
    ) {

    }
}
