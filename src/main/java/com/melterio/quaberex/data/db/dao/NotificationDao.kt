package com.melterio.quaberex.data.db.dao

import app.notification.Notification
import io.reactivex.Flowable

/**
 * DAO for the push notifications the app received (table notifications).
 */
interface NotificationDao {
    fun insertNotification(notification: Notification)

    /**
     * Re-emits whenever notifications changes, highest id first.
     */
    fun getNotifications(): Flowable<List<Notification>>
}
