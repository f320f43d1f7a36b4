/*
 * Adds getValue and setValue over ObservableField, and the no-argument constructor starts the
 * value at null.
 */
package observable

import androidx.databinding.ObservableField

/**
 * A bindable value: layouts observe it, the models write it with setValue.
 */
class MutableHolder<T>(value: T) : ObservableField<T>(value) {
    constructor() : this(null as T)

    fun getValue(): T = get() as T

    fun setValue(value: T) = set(value)
}
