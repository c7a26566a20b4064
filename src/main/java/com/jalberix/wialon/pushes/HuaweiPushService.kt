package com.jalberix.wialon.pushes

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.jalberix.wialon.App
import com.jalberix.wialon.di.component.ServiceComponent
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import javax.inject.Inject

class HuaweiPushService : HmsMessageService(), HPushesContract.Service {

    @Inject
    lateinit var pushPresenter: HPushPresenter

    /**
     * Built lazily because the application context is only usable once the service exists.
     */
    private val component: ServiceComponent by lazy {
        App.get(this).component
            .createServiceComponent().build()
    }

    override fun showNotification(notification: Notification, id: Int) {
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(id, notification)
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must happen before setService so the presenter exists; messages rely on both.
        component.injectHMSService(this)
        pushPresenter.setService(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        pushPresenter.onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        // Forwards the HMS token to the presenter, which stores it via UpdateHuaweiPushToken.
        super.onNewToken(token)
        pushPresenter.onNewToken(token)
    }
}
