/*
 * A scope coroutine that cancels itself with any failed child's exception.
 */
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.ScopeCoroutine

class ChannelCoroutine<T>(context: CoroutineContext, continuation: Continuation<T>) :
    ScopeCoroutine<T>(context, continuation) {

    override fun childCancelled(e: Throwable): Boolean {
        return cancelImpl(e)
    }
}
