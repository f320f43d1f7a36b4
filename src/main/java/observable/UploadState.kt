/*
 * Gives the bindable int a state property whose setter notifies bindings through ObservableInt.
 */
package observable

import androidx.databinding.ObservableInt

/**
 * A bindable int: an upload status code, a progress or a colour.
 */
class UploadState(value: Int) : ObservableInt(value) {
    fun getState(): Int = get()

    fun setState(value: Int) = set(value)
}
