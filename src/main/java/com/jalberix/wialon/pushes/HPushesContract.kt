package com.jalberix.wialon.pushes

import android.app.Notification
import com.huawei.hms.push.RemoteMessage

/**
 * Splits the HMS service (shows notifications) from the presenter (parses pushes and decides what
 * to show).
 */
interface HPushesContract {

    interface Service {
        /**
         * The id is passed to NotificationManager.notify; posting again with the same id replaces
         * the earlier notification.
         */
        fun showNotification(notification: Notification, id: Int)
    }

    interface Presenter {
        fun setService(service: Service)
        fun onNewToken(token: String)
        fun onMessageReceived(message: RemoteMessage)
    }
}
