/*
 * Volatile makes a value written on one thread visible to reads on others.
 */
package signal

/**
 * Set by the UI thread to stop an upload that a worker thread runs.
 */
class CancelSignal<T>(@Volatile private var value: T) {
    fun getValue(): T = value

    fun setValue(value: T) {
        this.value = value
    }
}
