/*
 * Wraps the three-method TextWatcher, so a caller supplies only what runs after each change; the
 * other two callbacks are left empty.
 */
package app.common.core.register

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Hands each new text of a field to a handler.
 */
object TextWatchers {
    @JvmStatic
    fun textChanged(editText: EditText, onChanged: (CharSequence) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs once the edit is applied, with the Editable itself, so the handler sees the
            // field's new text.
            override fun afterTextChanged(s: Editable) = onChanged(s)
        })
    }
}
