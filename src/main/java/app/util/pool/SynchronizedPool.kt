/*
 * Runs SimplePool's acquire and release under one private lock, so calls from different threads
 * execute one at a time.
 */
package app.util.pool

/**
 * {@ link SimplePool}的包装器，为{@ link项目}提供了一个简单的池实例
 * 池操作是同步的以允许从多个线程安全地访问。
 *
 * @param <T>允许池处理对象的类型
 */
@Suppress("unused")
open class SynchronizedPool<T : Any>(maxPoolSize: Int) : app.util.pool.SimplePool<T>(maxPoolSize) {
    private val lock = Any()

    override fun acquire(): T? = synchronized(lock) { super.acquire() }

    override fun release(instance: T) = synchronized(lock) { super.release(instance) }

}
