package app.util

/** The name ExecutorUtils' helpers give the SDK's named pool. */
typealias TaskExecutor = ThreadPools
