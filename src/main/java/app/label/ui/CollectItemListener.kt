package app.label.ui

import android.widget.ImageView
import adapter.CollectAdapter
import com.obsalia.fanhandata.model.entity.CollectWidgetBean

/**
 * Every callback is a no-op, so clicks, deletes and playback events from CollectAdapter are
 * ignored.
 */
class CollectItemListener : CollectAdapter.CollectWidgetAdapterListener {
    override fun onItemClick(bean: CollectWidgetBean) {

    }

    override fun onItemLongClick(bean: CollectWidgetBean) {

    }

    override fun onRefresh() {

    }


    override fun loadImage(url: String, imageView: ImageView) {

    }

    override fun onSearch(text: String) {

    }

    /**
     * Always false, so the adapter is never told that more items can be loaded.
     */
    override fun canLoadMore(): Boolean {
        return false
    }

    override fun onProgress(ouput: Int) {

    }

    override fun onItemDelete(bean: CollectWidgetBean) {

    }

    override fun onDetach() {

    }

    override fun onItemPlay(bean: CollectWidgetBean) {

    }

    override fun onItemRemoved(bean: CollectWidgetBean) {

    }


    override fun showConfirmDialog(
            title: String?,
            message: String?,
            confirmQuery: (() -> Unit)?,
            onCanCel: (() -> Unit)?
    ) {

    }
}
