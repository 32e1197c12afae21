/*
 * Keeps up to maxPoolSize reusable instances as a stack: release pushes onto the end of the array,
 * and acquire pops the most recently released one.
 */
package app.util.pool

/**
 * 为{@ link项目}提供一个简单的池实例
 * 不是线程安全的，只能通过一个线程访问。
 *
 * @param <T>允许池处理对象的类型
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
open class SimplePool<T : Any>(maxPoolSize: Int) : androidx.core.util.Pools.Pool<T> {
    private val pool: Array<Any?>
    /**
     * This is the number of pooled instances. Slots 0 until size are filled and the rest are null.
     */
    private var size = 0

    /**
     * 创建新的SimplePool。
     * @param maxPoolSize池能容纳的最大实例数
     */
    init {
        if (maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        pool = arrayOfNulls<Any?>(maxPoolSize)
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as T
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // The duplicate check compares by identity (===) and scans every filled slot, so each
        // release costs time linear in size.
        if (contains(instance)) throw IllegalStateException("Already in the pool!")
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        // When the pool is full the instance is not stored, and false tells the caller to drop it.
        return false
    }

    private fun contains(element: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === element) return true
        }
        return false
    }

}
