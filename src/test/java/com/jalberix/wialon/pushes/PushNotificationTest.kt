/*
 * Checks how the app reacts to pushes about triggered notifications: only a push for the signed-in
 * user posts a system notification, and tapping it opens the notifications tab filtered to that
 * notification's name. Pushes are handed straight to a Robolectric-built FirebasePushService, and
 * the posted notifications are read back through the shadow of the NotificationManager. Each test
 * starts a server and a signed-in AppDriver first, and the @After method closes the driver before
 * stopping that server.
 */
package com.jalberix.wialon.pushes

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.jalberix.wialon.R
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

/** A push about the triggered notification [name] (at [time] in seconds when given), as the push service hands it to the app. */
internal fun push(userId: Long, text: String, name: String = "Zone entry", time: Long? = null) = RemoteMessage(Bundle().apply {
    // The JSON payload goes under the "msg" key: "t" carries the text, "cp.ui" the user the push
    // is meant for, "p.nf" the notification name and "p.tm" the optional time. When time is null
    // the "tm" field is left out entirely, so for time 1700 the tail reads "nf": "Zone entry",
    // "tm": 1700.
    putString("msg", """{"t": "$text", "cp": {"un": "demo", "ui": $userId}, "p": {"uid": 101, "nf": "$name"${time?.let { ", \"tm\": $it" } ?: ""}}}""")
})

/** A push about a triggered notification, as the push service hands it to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class PushNotificationTest {
    // Assigned at the start of each test rather than in a @Before method, so the @After method can
    // stop whichever server that test started.
    private lateinit var server: StandInServer

    @After
    fun stopServer() {
        // The driver is closed before the server stops, so nothing the app still has running talks
        // to a server that has already stopped.
        AppDriver.close()
        server.stop()
    }

    @Test
    fun pushForTheSignedInUserShowsANotificationAndOthersDoNot() {
        server = AppDriver.serverFor()
        val driver = AppDriver().signedIn()
        val notifications = shadowOf(driver.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Builds the service directly, so a test can call onMessageReceived without any real push
        // delivery.
        val service = Robolectric.buildService(FirebasePushService::class.java).create().get()

        service.onMessageReceived(push(999, "Another user's car entered the zone"))
        // This predicate never holds, so the wait only gives a push for user 999 time to be
        // handled before the check that nothing was posted.
        driver.waitFor(3_000) { false }
        assertEquals(0, notifications.allNotifications.size)

        // User 10 is the signed-in user, so this push is expected to become the single
        // notification.
        service.onMessageReceived(push(10, "Car 01 entered the zone"))
        assertTrue(driver.waitFor { notifications.allNotifications.isNotEmpty() })
        val shown = notifications.allNotifications.single().extras
        assertTrue(shown.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Car 01 entered the zone"))
    }

    /** The notification's tap opens the notifications tab's history of its name, on the running app (over a tab or a full-screen page) and on a cold start. */
    @Test
    fun tappingTheNotificationOpensTheHistoryOfItsName() {
        server = AppDriver.serverFor()
        val driver = AppDriver().signedIn()
        val notifications = shadowOf(driver.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The pushes a minute apart: the notification names the newest unread one.
        val now = System.currentTimeMillis() / 1000
        // Stamped 60 seconds in the past, so the later "yard" push, stamped now, is the newer of
        // the two.
        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(push(10, "Truck 01 exceeded 95 km/h", "Speeding", now - 60))
        assertTrue(driver.waitFor { notifications.allNotifications.isNotEmpty() })
        // Keeps a copy of the notification's tap intent, taken from its PendingIntent, so the same
        // tap can be replayed on the running app and again on a cold start.
        val tap = Intent(shadowOf(notifications.allNotifications.single().contentIntent).savedIntent)
        fun AppDriver.filter() = activity.findViewById<TextView>(R.id.filterNotificationHistoryByName)?.text?.toString()
        driver.click("Notifications")
        // The tab first shows the unfiltered list, which proves that the later filter comes from
        // the tap and not from the tab's default.
        assertTrue(driver.waitFor { driver.filter() == driver.activity.getString(R.string.all_notifications) })

        // Delivering the tap as a new intent to the running activity is how a tap reaches an app
        // that is already open.
        driver.activityController.newIntent(Intent(tap))
        assertTrue(driver.describe(), driver.waitFor { driver.filter() == "Speeding" })

        // Over a full-screen page (Settings -> Navigation bar), a push of another name.
        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(push(10, "Truck 01 entered the yard", "Arrived at Potsdam yard", now))
        var yard: Notification? = null
        assertTrue(driver.waitFor { yard = notifications.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.contains("the yard") == true }; yard != null })
        driver.click("Settings")
        driver.click(driver.activity.getString(R.string.settings_navigation_bar))
        // A backstack of two means the Navigation bar page is open as a full-screen page on top of
        // Settings.
        assertTrue(driver.waitFor { driver.router.backstackSize == 2 })
        driver.activityController.newIntent(Intent(shadowOf(yard!!.contentIntent).savedIntent))
        assertTrue(driver.describe(), driver.waitFor { driver.filter() == "Arrived at Potsdam yard" })
        // The activity is fully torn down, so the next AppDriver has to handle the tap on a fresh
        // start.
        driver.activityController.pause().stop().destroy()
        val cold = AppDriver(Intent(tap)).start()
        assertTrue(cold.describe(), cold.waitFor { cold.filter() == "Speeding" })
    }
}
