/*
 * A DialogFragment whose dialog comes from LoadingDialogs.create, driven from its companion
 * object. show first hides any dialog already showing, then creates, configures and shows a new
 * one under the tag loading. hide dismisses that dialog and clears the reference, so the static
 * shown field is what keeps one at a time.
 */
package app.utils

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import core.common.app.util.LoadingDialogs

/**
 * The spinner a screen shows over itself while a request runs; one at a time. A cancelable one
 * goes away on back and then runs onCancel.
 */
class LoadingDialog : DialogFragment() {
    private var onCancel: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = LoadingDialogs.create(requireActivity())

    override fun onCancel(dialog: DialogInterface) {
        // onCancel runs only when the dialog is cancelled, not on hide, because dismissing does
        // not call onCancel.
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    companion object {
        private var shown: LoadingDialog? = null

        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, cancelable: Boolean, onCancel: (() -> Unit)? = null) {
            hide()
            shown = LoadingDialog().also {
                it.isCancelable = cancelable
                it.onCancel = onCancel
                it.show(fragmentManager, "loading")
            }
        }

        @JvmStatic
        fun hide() {
            // dismissAllowingStateLoss lets hide be called after the host has saved its state
            // without throwing.
            shown?.dismissAllowingStateLoss()
            shown = null
        }
    }
}
