/*
 * A channel-flow operator that emits its upstream flow directly into the collector. Fusing with a
 * new context, capacity or overflow policy builds another such operator over the same upstream
 * flow.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowFuse<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onOverFlow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onOverFlow) {
    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onOverFlow: BufferOverflow,
    ): ChannelFlow<T> = ChannelFlowFuse(flow, context, capacity, onOverFlow)

    /**
     * Passes the collector straight to the upstream flow without an intermediate channel.
     */
    override suspend fun collectTo(collector: FlowCollector<T>) {
        flow.collect(collector)
    }
}
