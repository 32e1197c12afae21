package app.util

import java.util.concurrent.ScheduledExecutorService

/** The executor kinds ExecutorUtils' helpers name: the SDK's named pool, and a scheduling executor. */
typealias TaskExecutor = ThreadPools
