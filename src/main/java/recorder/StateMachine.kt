/*
 * Holds the current recording state and notifies the single registered observer only when an
 * assignment actually changes it.
 */
package recorder

/**
 * 状態マシン
 */
internal class StateMachine(state: RecordingState) {
    var state: RecordingState = state
        set(value) {
            // Assigning the same state again sends no event.
            if (value != field) {
                field = value
                observer?.onStateChanged(field)
            }
        }
    fun setObserver(observer: StateObserver) { this.observer = observer }
    private var observer: StateObserver? = null
}
