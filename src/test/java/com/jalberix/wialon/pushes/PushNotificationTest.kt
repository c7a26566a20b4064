package com.jalberix.wialon.pushes

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.jalberix.wialon.presentation.AppDriver
import com.jalberix.wialon.presentation.SignInAccountManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** A push about a triggered notification, as the push service hands it to the app (J94). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class PushNotificationTest {
    private lateinit var server: StandInServer

    @After
    fun stopServer() = server.stop()

    private fun push(userId: Long, text: String) = RemoteMessage(Bundle().apply {
        putString("msg", """{"t": "$text", "cp": {"un": "demo", "ui": $userId}, "p": {"uid": 101, "nf": "Zone entry"}}""")
    })

    @Test
    fun pushForTheSignedInUserShowsANotificationAndOthersDoNot() {
        server = AppDriver.serverFor()
        val driver = AppDriver().signedIn()
        val notifications = shadowOf(driver.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val service = Robolectric.buildService(FirebasePushService::class.java).create().get()

        service.onMessageReceived(push(999, "Another user's car entered the zone"))
        driver.waitFor(3_000) { false }
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(push(10, "Car 01 entered the zone"))
        assertTrue(driver.waitFor { notifications.allNotifications.isNotEmpty() })
        val shown = notifications.allNotifications.single().extras
        assertTrue(shown.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Car 01 entered the zone"))
    }
}
