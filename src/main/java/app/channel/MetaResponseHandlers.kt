package app.channel

import app.connection.ResponseHandler
import app.util.ApiResult
import chat.handler.Callback
import chat.handler.MetaDataHandler

// The answers of the channel's metacounter and metadata requests, handed to the caller's handler
// through BaseChannel's response helpers.

/** Created counters, as an Int map. */
internal class MetaCounterCallback(private val handler: Callback?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = BaseChannel.handleMetaCounterResponse(handler, response)
}

/** Counters after an increase, as an Int map. */
internal class MetaCounterIncreaseCallback(private val handler: Callback?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = BaseChannel.handleMetaCounterUpdate(handler, response)
}

/** Counters after a decrease, as an Int map. */
internal class MetaCounterDecreaseCallback(private val handler: Callback?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = BaseChannel.handleMetaCounterUpdate(handler, response)
}

/** Counters after an update, as an Int map. */
internal class MetaCounterMapResultCallback(private val handler: Callback?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = BaseChannel.handleMetaCounterUpdate(handler, response)
}

/** All of the channel's counters, as an Int map. */
internal class AllMetaCountersCallback(private val handler: Callback?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = BaseChannel.handleMetaCounterResponse(handler, response)
}

/** The asked counters, as an Int map. */
internal class MetaCountersCallback(private val handler: Callback?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = BaseChannel.handleMetaCounterResponse(handler, response)
}

/** Created metadata: stored in the channel (and its cache), then handed over. */
internal class MetaDataCreateCallback(private val channel: BaseChannel, private val handler: MetaDataHandler?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = channel.dispatchMetadataResponse(channel, handler, response)
}

/** All of the channel's metadata: stored in the channel (and its cache), then handed over. */
internal class AllMetaDataCallback(private val channel: BaseChannel, private val handler: MetaDataHandler?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = channel.dispatchMetadataResponse(channel, handler, response)
}

/** The asked metadata: stored in the channel (and its cache), then handed over. */
internal class MetaDataCallback(private val channel: BaseChannel, private val handler: MetaDataHandler?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) = channel.dispatchMetadataResponse2(channel, handler, response)
}

/** Updated metadata: stored in the channel (and its cache), then handed over. */
internal class MetaDataUpdateCallback(private val channel: BaseChannel, private val handler: MetaDataHandler?) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) =
        channel.dispatchMetadataResponse(channel, handler, response)
}
