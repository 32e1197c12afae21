/*
 * Keeps messages in a TreeSet ordered by createdAt, newest first for DESC and oldest first for
 * ASC, and most methods hold the instance lock. The comparator looks only at createdAt, so
 * messages with equal timestamps count as the same entry, and updates are done by removing and
 * then re-adding. Lookups by messageId scan the whole set, and the count methods walk from one end
 * and stop at the first message out of range.
 */
package app.message

import app.response.SortDirection
import com.sendbird.android.message.BaseMessage
import logging.Logger
import java.util.TreeSet

/**
 * Used for storing messages, sorted by createdAt in the given order.
 */
internal class OrderedMessageSet(private val order: SortDirection = SortDirection.DESC) {

    /**
     * Ties return 0, so two messages with the same createdAt count as one entry, and TreeSet.add
     * keeps whichever one was stored first.
     */
    internal val comparator: Comparator<BaseMessage> = object : Comparator<BaseMessage> {
        override fun compare(o1: BaseMessage, o2: BaseMessage): Int {
            return if (o1.createdAt > o2.createdAt) {
                // Example in DESC order: createdAt 30 against 20 gives -1, so 30 sorts first; in
                // ASC order it gives 1.
                if (order == SortDirection.DESC) -1 else 1
            } else if (o1.createdAt < o2.createdAt) {
                if (order == SortDirection.DESC) 1 else -1
            } else {
                0
            }
        }
    }

    private val messages = TreeSet(comparator)

    @Synchronized
    fun updateIfExist(message: BaseMessage): Boolean {
        // Removing before adding is needed because adding an equal-timestamp message alone would
        // keep the stored one; the result is true only if a message was there.
        return if (messages.remove(message)) {
            messages.add(message)
            true
        } else false
    }

    @Synchronized
    fun updateOrInsert(message: BaseMessage): Boolean {
        // replace elements due
        // to the comparator considering only createdAt attribute of two objects.
        return messages.remove(message).also {
            // Runs whether or not remove succeeded, so the message ends up stored; the returned
            // value is true only when it replaced an existing entry.
            messages.add(message)
        }
    }

    @Synchronized
    fun updateAllIfExist(messages: List<BaseMessage>): Boolean {
        // `or` does not short-circuit and the call comes first, so every message is processed; the
        // result is true if any message was updated.
        return messages.fold(false) { updated, message -> updateIfExist(message) or updated }
    }

    @Synchronized
    fun insertAllIfNotExist(messages: List<BaseMessage>): List<BaseMessage> {
        // Returns only the messages that were newly inserted; messages already present are
        // replaced in place and left out of the result.
        return messages.filter { !updateOrInsert(it) }
    }

    @Synchronized
    fun add(message: BaseMessage) {
        messages.add(message)
    }

    @Synchronized
    fun addAll(messageList: Collection<BaseMessage>) {
        messages.addAll(messageList)
    }

    @Synchronized
    fun removeAllIfExist(messages: List<BaseMessage>): Boolean {
        return this.messages.removeAll(messages)
    }

    @Synchronized
    fun removeAllByMessageId(msgIds: List<Long>): List<BaseMessage> {
        // Matches by messageId with a full scan, then removes the matched objects and returns
        // them.
        return messages.filter { msg ->
            msgIds.any { id ->
                msg.messageId == id
            }
        }.also { toRemove ->
            messages.removeAll(toRemove)
        }
    }

    @Synchronized
    fun removeAllBefore(timestamp: Long): List<BaseMessage> {
        // Matches are collected before removal so that the set is not changed while it is being
        // iterated.
        return messages.filter { msg ->
            msg.createdAt < timestamp
        }.also { toRemove ->
            messages.removeAll(toRemove)
        }
    }

    @Synchronized
    fun removeByMessageId(messageId: Long): BaseMessage? {
        // Stops at the first message with a matching id; returns null when none matches.
        return messages.firstOrNull { msg -> msg.messageId == messageId }?.also { msg ->
            messages.remove(msg)
        }
    }

    @Synchronized
    fun filter(predicate: (BaseMessage) -> Boolean): List<BaseMessage> {
        return messages.filter { msg ->
            predicate.invoke(msg)
        }
    }

    @Synchronized
    fun remove(message: BaseMessage): Boolean {
        return messages.remove(message)
    }

    @Synchronized
    operator fun get(messageId: Long): BaseMessage? {
        return messages.find { msg -> msg.messageId == messageId }
    }

    @Synchronized
    fun contains(message: BaseMessage): Boolean {
        return messages.contains(message)
    }

    fun size(): Int {
        return messages.size
    }

    fun isEmpty(): Boolean {
        return messages.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return messages.isNotEmpty()
    }

    @Synchronized
    fun copyToList(): List<BaseMessage> {
        return messages.toList()
    }

    @Synchronized
    fun getCountAfter(timestamp: Long, inclusive: Boolean): Int {
        if (messages.isEmpty()) return 0

        // Both branches walk from newest to oldest and stop at the first message not after
        // timestamp. Example with createdAt 30, 20, 10 and timestamp 20: the count is 1 when
        // exclusive and 2 when inclusive.
        return (if (order == SortDirection.DESC) {
            messages.iterator()
        } else {
            messages.descendingIterator()
        }).let { iterator ->
            var index = 0
            while (iterator.hasNext()) {
                val msg = iterator.next()

                if (msg.createdAt > timestamp) {
                    index++
                } else if (inclusive && msg.createdAt == timestamp) {
                    index++
                } else {
                    break
                }

            }
            Logger.dev("getCountAfter ts=${timestamp}, count=${index}")
            index
        }
    }

    @Synchronized
    fun getCountBefore(timestamp: Long, inclusive: Boolean): Int {
        if (messages.isEmpty()) return 0

        // Mirrors getCountAfter, walking from oldest to newest and stopping at the first message
        // not before timestamp.
        return (if (order == SortDirection.DESC) {
            messages.descendingIterator()
        } else {
            messages.iterator()
        }).let { iterator ->
            var index = 0
            while (iterator.hasNext()) {
                val msg = iterator.next()

                if (msg.createdAt < timestamp) {
                    index++
                } else if (inclusive && msg.createdAt == timestamp) {
                    index++
                } else {
                    break
                }

            }
            Logger.dev("getCountBefore ts=${timestamp}, count=${index}")
            index
        }

    }

    fun hasMessage(): Boolean = messages.isNotEmpty()

    /**
     * The oldest message sits at the tail of a DESC set and at the head of an ASC one; the value
     * is null when the set is empty.
     */
    @get:Synchronized
    val oldestMessage: BaseMessage?
        get() = if (order == SortDirection.DESC) messages.lastOrNull() else messages.firstOrNull()

    @get:Synchronized
    val latestMessage: BaseMessage?
        get() = if (order == SortDirection.DESC) messages.firstOrNull() else messages.lastOrNull()

    @Synchronized
    fun clear() {
        messages.clear()
    }
}
