/*
 * Callback through which StateMachine reports each state change.
 */
package recorder

/**
 * 状態遷移イベントオブザーバーI/F
 */
internal interface StateObserver {
    fun onStateChanged(state: RecordingState)
}
