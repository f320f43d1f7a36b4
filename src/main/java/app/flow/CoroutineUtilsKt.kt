package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

// Collectors of the two known kinds are returned as they are; any other one is wrapped for the given context.
@Suppress("UNCHECKED_CAST")
fun <T> wrapContinuation(flow: FlowCollector<in T>, context: CoroutineContext): FlowCollector<T> {
    if (flow is ContinuationImpl2 || flow is ContinuationMarker) {
        return flow as FlowCollector<T>
    }
    return SafeFlowCollector(flow, context)
}

/**
 * Delegates unchanged to wrapContinuation.
 */
fun <T> interceptContinuation(flow: FlowCollector<in T>, context: CoroutineContext): FlowCollector<T> {
    return wrapContinuation(flow, context)
}

// Runs the block in the caller's frame with the thread context of the given context installed,
// handing it a continuation that carries that context.
suspend fun <T, V> callWithCoroutineContext(context: CoroutineContext,
        value: V,
        oldValue: Any? = threadContextElements(context),
        block: suspend (V) -> T): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val newValue = updateThreadContext(context, oldValue)
    // The finally block restores the caller's thread context whether the block returns, throws or
    // suspends.
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
        restoreThreadContext(context, newValue)
    }
}
