/*
 * Provides the lifecycle and request handling shared by sync jobs: subclasses implement run and
 * call sendRequest, which sends only while the job is RUNNING and then blocks on the returned
 * future. The lifecycle moves among CREATED, RUNNING, DONE and DISPOSED under one lock, and once
 * DONE or DISPOSED, changeLifeCycle ignores any further change. dispose marks the job DISPOSED and
 * cancels any in-flight future, so a blocked sendRequest ends with an exception instead of
 * returning a response.
 */
package app.sync

import app.channel2.ChannelEventHandler
import app.command.ApiRequest
import app.util.ApiResult
import chat.main.ChatSession
import com.google.gson.JsonObject
import error.SendbirdException
import logging.Logger
import java.util.concurrent.Future

internal sealed class BaseSync(val context: ChatSession, val channelManager: ChannelEventHandler) {

    protected enum class LifeCycle {
        DISPOSED,
        CREATED,
        RUNNING,
        DONE,
    }

    fun interface ResultCallback {
        fun onNext(result: Any)
    }

    private val lock = Object()

    private var future: Future<ApiResult<JsonObject>>? = null

    private var lifeCycle = LifeCycle.CREATED

    open fun getTag(): String {
        return ""
    }

    @Throws(SendbirdException::class)
    open fun shouldContinueLoading(): Boolean {
        checkValid()

        // The base checkValid throws for DONE and DISPOSED, so without extra overrides this
        // returns false only while CREATED.
        return lifeCycle == LifeCycle.RUNNING
    }

    protected fun changeLifeCycle(lifeCycle: LifeCycle) {
        synchronized(lock) {
            // Setting the current state again is a no-op.
            if (getLifeCycle() === lifeCycle) return
            // DONE and DISPOSED are final, so even resetLifecycle cannot bring a finished sync
            // back to CREATED.
            if (isDone || isDisposed) {
                Logger.d(
                    "Already finished(" +
                        getLifeCycle() +
                        "). Can't change to " +
                        lifeCycle +
                        "."
                )
                return
            }
            this.lifeCycle = lifeCycle
        }
    }

    abstract fun run(resultCallback: ResultCallback?)

    protected open fun checkValid() {
        Logger.dev(">> BaseSync::checkValid()")
        if (isDone || isDisposed) {
            throw SendbirdException("Already finished($lifeCycle).", 800100)
        }
    }

    protected fun getLifeCycle(): LifeCycle {
        return lifeCycle
    }

    internal val isReady: Boolean
        get() = isCreated || isRunning

    internal val isCreated: Boolean
        get() = lifeCycle === LifeCycle.CREATED

    internal val isRunning: Boolean
        get() = lifeCycle === LifeCycle.RUNNING

    internal val isDisposed: Boolean
        get() = lifeCycle === LifeCycle.DISPOSED

    internal val isDone: Boolean
        get() = lifeCycle === LifeCycle.DONE

    internal fun resetLifecycle() {
        changeLifeCycle(LifeCycle.CREATED)
    }

    protected fun sendRequest(apiRequest: ApiRequest): ApiResult<JsonObject> {
        Logger.dev("${getTag()} requestOrThrow")

        // The check and the send share the lock, so a concurrent dispose either runs before the
        // check or runs after the future is stored and can cancel it.
        val requestFuture = synchronized(lock) {
            if (!shouldContinueLoading()) {
                throw InterruptedException(
                    "Loading.. $this is disposed before completed. (request=$apiRequest)"
                )
            }
            context.requestQueue.send(apiRequest).also { future = it }
        }

        // get blocks until the response arrives, and a future cancelled by dispose throws from get
        // instead of returning.
        val result = requestFuture?.get()
            ?: throw InterruptedException("$this is disposed, future cleared before get(). (request=$apiRequest)")

        future = null

        // The state is checked again so that a response arriving after dispose is dropped rather
        // than returned.
        if (!shouldContinueLoading()) {
            throw InterruptedException("$this is disposed, response discarded (request=$apiRequest)")
        }

        return result
    }

    internal fun dispose() {
        Logger.dev("${getTag()} disposing $this. future: $future")
        changeLifeCycle(LifeCycle.DISPOSED)
        // cancel(true) may interrupt the thread running the request.
        future?.cancel(true)
        future = null
    }

    override fun toString(): String {
        return "BaseSync(future=${this.future}, lifeCycle=${this.lifeCycle})"
    }
}
