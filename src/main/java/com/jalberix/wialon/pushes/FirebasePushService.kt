/*
 * Firebase messaging service that injects the push presenter when created and registers itself as
 * the presenter's display target. It then forwards token refreshes and incoming messages to that
 * presenter.
 */
package com.jalberix.wialon.pushes

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalberix.wialon.App
import com.jalberix.wialon.di.component.ServiceComponent

import javax.inject.Inject

class FirebasePushService : FirebaseMessagingService(), FPushesContract.Service {
    /**
     * Posting with an id that is already shown replaces that notification.
     */
    override fun showNotification(notification: Notification, id: Int) {
        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, notification)
    }

    @Inject
    lateinit var pushPresenter: FPushPresenter

    /**
     * This is built lazily from the application component, so it is first created during onCreate.
     */
    val component: ServiceComponent by lazy {
        App.get(this)
                .component
                .createServiceComponent()
                .build()
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must come before setService because pushPresenter is lateinit and stays unset
        // until the component fills it.
        component.injectFCMService(this)
        pushPresenter.setService(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        pushPresenter.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        pushPresenter.onMessageReceived(message)
    }
}
