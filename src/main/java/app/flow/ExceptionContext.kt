/*
 * A coroutine-context element holding a throwable, found through its companion Key.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

class ExceptionContext(@JvmField val cause: Throwable) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ExceptionContext>
    override val key: CoroutineContext.Key<*> = Key
}
