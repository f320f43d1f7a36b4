/*
 * Enumerates the recorder lifecycle states that StateMachine holds and reports.
 */
package recorder

/**
 * 現在の状態定義
 */
internal enum class RecordingState {
    INIT,
    RECORDING,
    PAUSE,
    STOP_RECORDING,
    COMPLETE
}
