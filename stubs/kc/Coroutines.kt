// Stand-in for an obfuscated name of kotlinx.coroutines (package kc): the members the waveform's
// slide controller calls, each handing on to kotlinx.coroutines.
package kc

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive as active
import kotlinx.coroutines.launch as launchJob

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
typealias Job = kotlinx.coroutines.Job

fun CoroutineScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)

object Dispatchers {
    /** The main (UI) thread's dispatcher. */
    fun c(): CoroutineContext = kotlinx.coroutines.Dispatchers.Main
}

suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

val CoroutineScope.isActive: Boolean
    get() = active

fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
    launchJob(block = block)
