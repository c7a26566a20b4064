// Stand-in for Huawei Mobile Services (HMS), which no registry serves: written from this project's callers.
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The Android service that HMS push delivers messages and tokens to. With no push service here
 * nothing calls it; it binds to nothing.
 */
abstract class HmsMessageService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}
