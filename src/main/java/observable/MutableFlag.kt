/*
 * Adds a setValue alias to ObservableBoolean; set notifies bound layouts only when the value
 * actually changes.
 */
package observable

import androidx.databinding.ObservableBoolean

/**
 * A bindable flag: layouts observe it, the models write it with setValue.
 */
class MutableFlag(value: Boolean) : ObservableBoolean(value) {
    fun setValue(value: Boolean) = set(value)
}
