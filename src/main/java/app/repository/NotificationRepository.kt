/*
 * Thin wrapper over NotificationDao that reads the stored notifications and inserts a
 * Notification, returning whatever the DAO calls return.
 */
package app.repository

import com.melterio.quaberex.data.db.dao.NotificationDao
import app.notification.Notification

class NotificationRepository(
    private val notificationDao: NotificationDao,
) {

    fun getNotifications() = notificationDao.getNotifications()

    fun insertNotification(
        notification: Notification,
    ) = notificationDao.insertNotification(
        notification,
    )
}
