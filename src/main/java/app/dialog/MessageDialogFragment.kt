/*
 * Builds an AlertDialog from the constructor arguments each time the fragment creates its dialog.
 * A null title is passed to setTitle as is, so the dialog shows no title.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message with an OK button; with onConfirm it also has Cancel, and OK runs onConfirm.
 */
class MessageDialogFragment(
    private val message: String = "",
    private val title: String? = null,
    private val onConfirm: (() -> Unit)? = null,
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke() }
        // Cancel has a null listener, so it only dismisses. Without onConfirm there is no Cancel,
        // and OK only dismisses.
        if (onConfirm != null) builder.setNegativeButton(android.R.string.cancel, null)
        return builder.create()
    }
}
