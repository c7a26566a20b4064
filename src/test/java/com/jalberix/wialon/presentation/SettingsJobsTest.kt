/*
 * Drives the settings tab through AppDriver against a StandInServer seeded from JSON. It uses View
 * lookups for the settings rows and Compose semantics helpers (composeClick, composeType,
 * composeTexts) for the forms and choice dialogs. Most tests sign in, open Settings and act. Then
 * either restartOnSettings proves the choice was stored, or the test checks a side effect: the
 * password and user record the server now holds, intents drained from the shadow activity,
 * notification channels, window flags or shown AlertDialogs. stopServer undoes the process-wide
 * state a test may change: the driver, the server and the default time zone.
 */
package com.jalberix.wialon.presentation

import android.app.NotificationManager
import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.faq.presenter.FaqActivity
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsController
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.SettingsController
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesController
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsController
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import com.jalberix.wialon.presentation.support.views.TitleSubtitleView
import com.jalberix.wialon.pushes.FirebasePushService
import com.jalberix.wialon.pushes.push
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone
import standin.StandInServer
import standin.defaultSeed

/**
 * The settings tab's jobs: change password, notification sound, screen timeout, history and
 * geofence toggles, information messages, feedback and FAQ, documentation, user name, version and
 * account status, a push registration left on the server and the enable-notifications question on
 * the first start, driven from the app start against the stand-in server. The custom web tab has
 * no entry to drive: nothing builds menu item 8 or sets its address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class SettingsJobsTest {
    /**
     * Set by signedIn; stopServer stops it only when it was set.
     */
    private lateinit var server: StandInServer

    private val seed = defaultSeed()

    private fun signedIn(seed: String = this.seed): AppDriver {
        server = AppDriver.serverFor(seed)
        return AppDriver().signedIn()
    }

    /**
     * Captured when the test instance is built, before any test changes it. The default zone is
     * JVM-wide, so stopServer restores it to keep it from leaking into later tests.
     */
    private val deviceZone = TimeZone.getDefault()

    @After
    fun stopServer() {
        AppDriver.close()
        if (::server.isInitialized) server.stop()
        TimeZone.setDefault(deviceZone)
    }

    /** Ends this activity and starts the app again on the saved session, on its settings tab. */
    private fun restartOnSettings(driver: AppDriver): AppDriver {
        // Ends the activity fully, so the new driver reads only the saved session and settings.
        driver.activityController.pause().stop().destroy()
        return AppDriver().start().apply {
            waitForScreen(RootController::class.java)
            openSettings()
        }
    }

    /** Opens the settings tab and waits until it shows the loaded settings. */
    private fun AppDriver.openSettings() {
        click("Settings")
        // The settings are loaded once the controller has a view and the ringtone subtitle is
        // non-empty. check throws IllegalStateException with the driver's description of the
        // screen if the wait times out.
        check(waitFor { settings()?.view != null && subtitle(R.id.ringtonesSection).isNotEmpty() }) { describe() }
    }

    private fun AppDriver.settings(): SettingsController? =
        (top() as? RootController)?.childRouters?.firstOrNull()?.backstack?.lastOrNull()?.controller as? SettingsController

    private fun AppDriver.subtitle(id: Int) = activity.findViewById<TitleSubtitleView>(id).binding.subtitleTextView.text.toString()

    private fun AppDriver.switch(id: Int) = activity.findViewById<CompoundButton>(id)

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Settings -> Change password, filled in with [current] and [new] twice, then done. */
    private fun changePassword(driver: AppDriver, current: String, new: String) {
        driver.click("Settings")
        driver.click(driver.activity.getString(R.string.settings_change_password))
        // The three Compose fields are found by their label strings; the new password is typed
        // twice, into the new and confirm fields.
        composeType(driver, driver.activity.getString(R.string.password_change_current), current)
        composeType(driver, driver.activity.getString(R.string.password_change_new), new)
        composeType(driver, driver.activity.getString(R.string.password_change_confirm), new)
        composeDone(driver)
    }

    /**
     * Combines the View tree's text, taken from describe() one trimmed line at a time, with the
     * Compose texts, so a message is found whichever toolkit draws it.
     */
    private fun shownTexts(driver: AppDriver) = driver.describe().lines().map { it.trim() } + composeTexts(driver)

    /** The AlertDialogs showing now whose message is [message]. */
    private fun shownAlerts(message: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .filter { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }

    /** Starts the sign-in form from the accounts list (Add account) and signs in there. */
    private fun signInFromAccountsList(driver: AppDriver, password: String): String? {
        // Sign-in from the list only works once the login screen is showing.
        driver.waitForScreen(CommonLoginController::class.java)
        driver.click("Add account")
        // Returns the sign-in error text, or null when sign-in succeeded, as the callers'
        // assertions rely on.
        return driver.signIn("demo", password, server.baseUrl)
    }

    /** After the change the form offers to sign in again, which leads to the accounts list. */
    @Test
    fun changedPasswordSignsInAndTheOldOneNoLonger() {
        val driver = signedIn()
        changePassword(driver, "demo-pass", "N3w-pass!")
        val changed = driver.activity.getString(R.string.password_change_success)
        assertTrue(driver.waitFor { changed in composeTexts(driver) })
        // The server now holds the new password.
        assertEquals("N3w-pass!", server.userPassword)
        composeClick(driver, driver.activity.getString(R.string.password_change_sign_in_again))
        // The old password is refused with the server's error text.
        assertEquals("Wrong user name or password", signInFromAccountsList(driver, "demo-pass"))
        // Null means the new password signed in with no error.
        assertNull(signInFromAccountsList(driver, "N3w-pass!"))
        driver.waitForScreen(RootController::class.java)
    }

    @Test
    fun wrongCurrentPasswordShowsTheFailureAndKeepsThePassword() {
        val driver = signedIn()
        changePassword(driver, "not-the-password", "N3w-pass!")
        val failure = driver.activity.getString(R.string.password_change_failure)
        // The assertion message lists everything shown, so a failure reports what appeared instead
        // of the expected text.
        assertTrue("shows: ${shownTexts(driver)}", driver.waitFor(5_000) { failure in shownTexts(driver) })
        // A rejected change leaves the server's password as it was.
        assertEquals("demo-pass", server.userPassword)
    }

    /** Picks the second of [choices] in the dialog the row [title] opens; the [section] row shows it, also after a restart. */
    private fun secondChoiceIsKept(section: Int, title: Int, choices: Int) {
        val driver = signedIn()
        driver.openSettings()
        val names = driver.activity.resources.getStringArray(choices)
        // The first array entry is the default shown before any choice is made.
        assertEquals(names[0], driver.subtitle(section))
        driver.click(driver.activity.getString(title))
        composeClick(driver, names[1])
        // The subtitle updates at once, before any restart.
        assertEquals(names[1], driver.subtitle(section))
        val again = restartOnSettings(driver)
        // After the restart the stored choice is read back, which may take a moment, hence the
        // wait.
        assertTrue(again.waitFor { again.subtitle(section) == names[1] })
    }

    @Test
    fun chosenNotificationSoundIsKept() = secondChoiceIsKept(R.id.ringtonesSection, R.string.settings_ringtone, R.array.ringtone_list)

    @Test
    fun chosenScreenTimeoutModeIsKept() = secondChoiceIsKept(R.id.activeScreenSection, R.string.settings_active_screen, R.array.active_screen_modes)

    /** The push after choosing "Standard" comes on a channel whose sound is the app's standard sound. */
    @Test
    fun chosenNotificationSoundIsTheChannelsSound() {
        val driver = signedIn()
        driver.openSettings()
        driver.click(driver.activity.getString(R.string.settings_ringtone))
        composeClick(driver, "Standard")
        // Builds the push service directly and hands it a message made by push(10, ...), as if it
        // had come in from the push service.
        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(push(10, "Car 01 entered the zone"))
        val manager = driver.activity.getSystemService(NotificationManager::class.java)
        assertTrue(driver.waitFor { shadowOf(manager).allNotifications.isNotEmpty() })
        // single() fails if more than one notification was posted; the channel is looked up by the
        // id the notification carries.
        val channel = manager.getNotificationChannel(shadowOf(manager).allNotifications.single().channelId)
        assertEquals(Uri.parse("android.resource://${driver.activity.packageName}/${R.raw.standard}"), channel.sound)
    }

    /** "Keep the screen on" sets the window's keep-screen-on flag, also after a restart; "System setting" clears it. */
    @Test
    fun keepTheScreenOnModeKeepsTheWindowOn() {
        val driver = signedIn()
        // Bitwise and with FLAG_KEEP_SCREEN_ON; a non-zero result means the flag is set on the
        // window.
        fun AppDriver.keepsScreenOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        val modes = driver.activity.resources.getStringArray(R.array.active_screen_modes)
        driver.openSettings()
        // The default mode leaves the flag off.
        assertFalse(driver.keepsScreenOn())
        driver.click(driver.activity.getString(R.string.settings_active_screen))
        composeClick(driver, modes[1])
        assertTrue(driver.waitFor { driver.keepsScreenOn() })
        val again = restartOnSettings(driver)
        assertTrue(again.waitFor { again.keepsScreenOn() })
        again.click(again.activity.getString(R.string.settings_active_screen))
        // modes[0] is the system setting mode, which must clear the flag again.
        composeClick(again, modes[0])
        assertTrue(again.waitFor { !again.keepsScreenOn() })
    }

    @Test
    fun historyAndGeofenceTogglesAreKept() {
        val driver = signedIn()
        driver.openSettings()
        // Both switches start off on a new sign-in.
        assertFalse(driver.switch(R.id.displayNotificationsSwitch).isChecked)
        assertFalse(driver.switch(R.id.geofencesAsAddressesSwitch).isChecked)
        driver.click(driver.activity.getString(R.string.settings_notifications_in_history))
        driver.click(driver.activity.getString(R.string.settings_geofences_as_addresses))
        // Clicking a row flips its switch at once.
        assertTrue(driver.switch(R.id.displayNotificationsSwitch).isChecked)
        assertTrue(driver.switch(R.id.geofencesAsAddressesSwitch).isChecked)
        val again = restartOnSettings(driver)
        assertTrue(again.waitFor {
            again.switch(R.id.displayNotificationsSwitch).isChecked && again.switch(R.id.geofencesAsAddressesSwitch).isChecked
        })
        // Switched back off, the row passes the new state (not the old one).
        again.click(again.activity.getString(R.string.settings_geofences_as_addresses))
        // Only the geofence switch was turned off, so after this restart history stays on.
        val third = restartOnSettings(again)
        assertTrue(third.waitFor { !third.switch(R.id.geofencesAsAddressesSwitch).isChecked })
        assertTrue(third.switch(R.id.displayNotificationsSwitch).isChecked)
    }

    /**
     * Dashboard, Online, [unit], History, yesterday (a whole day of trips at any hour): the texts
     * of the notification event rows once the day is loaded; then back to the bottom tabs.
     */
    private fun AppDriver.notificationEventsInHistory(unit: String): List<String> {
        click("Dashboard")
        click("Online")
        click(unit)
        // Keeps only the shown event text rows of the day's history view, in layout order.
        val events = views(historyDay()).filter { it.id == R.id.textTextView && it.isShown }.map { (it as TextView).text.toString() }
        activity.onBackPressed()
        // Each back press is awaited, so the next call starts from the bottom tabs.
        waitForScreen(MotionStateUnitsController::class.java)
        activity.onBackPressed()
        waitForScreen(RootController::class.java)
        return events
    }

    /** The speeding notification of both units at 60 km/h, which Van 02 passes too. */
    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun notificationEventsShowInTheUnitHistoryOnlyWithTheToggleOn() {
        // Adds the dashboard flag next to the locator flag and lowers max_speed from 90 to 60, so
        // the seed trips of both units pass the limit.
        val driver = signedIn(seed.replace("\"locator\": 1", "\"locator\": 1, \"dashboard\": 1").replace("\"max_speed\": 90}", "\"max_speed\": 60}"))
        // With the toggle off, Truck 01's history has no notification rows.
        assertEquals(emptyList<String>(), driver.notificationEventsInHistory("Truck 01"))
        driver.click("Settings")
        // Turns the history toggle on.
        driver.click(driver.activity.getString(R.string.settings_notifications_in_history))
        listOf("Truck 01", "Van 02").forEach { unit ->
            val events = driver.notificationEventsInHistory(unit)
            // Every row must name its own unit followed by a space, so one unit's history does not
            // show the other's events.
            assertTrue("$events", events.isNotEmpty() && events.all { it.startsWith("$unit ") })
        }
    }

    @Test
    fun feedbackOpensAnEmailToSupportWithTheUserName() {
        val driver = signedIn()
        driver.click("Settings")
        // The user name shows only after the settings load; the test clicks only then.
        assertTrue(driver.waitFor { driver.activity.findViewById<TextView>(R.id.userName)?.text == "demo" })
        val started = shadowOf(driver.activity)
        // Drains intents started earlier, so the next one read is the feedback chooser.
        while (started.nextStartedActivity != null) Unit
        driver.click(driver.activity.getString(R.string.settings_feedback))
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real mail intent in EXTRA_INTENT.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val uri = mail.data!!
        assertEquals("mailto", uri.scheme)
        // The mail address is followed by a query part.
        assertTrue(uri.schemeSpecificPart, uri.schemeSpecificPart.startsWith("support@tracker-desk.example?"))
        assertTrue(uri.schemeSpecificPart, uri.schemeSpecificPart.contains("demo"))
        // The version name is in the message, and the fallback text is not.
        assertTrue(uri.schemeSpecificPart, uri.schemeSpecificPart.contains(BuildConfig.VERSION_NAME) && !uri.schemeSpecificPart.contains("unknown version"))
    }

    /**
     * The client builds (package com.jalberix.wialon_client) open the FAQ screen instead; this build's
     * package differs, so the same navigator is run under a context with the client's package.
     */
    @Test
    fun clientBuildOpensTheFaqWithDocumentationAndSupportMail() {
        val driver = signedIn()
        // Only the package name differs from the activity, so the navigator takes the client
        // branch while resources still come from this build.
        val client = object : ContextWrapper(driver.activity) {
            override fun getPackageName() = "com.jalberix.wialon_client"
        }
        val started = shadowOf(driver.activity)
        while (started.nextStartedActivity != null) Unit
        // Calls the navigator directly with the user name.
        IntentNavigator(client).showFeedback("demo")
        val faqIntent = started.nextStartedActivity
        assertEquals(FaqActivity::class.java.name, faqIntent.component?.className)
        // Runs the started FAQ intent as a real activity, through setup.
        val faq = Robolectric.buildActivity(FaqActivity::class.java, faqIntent).setup().get()
        fun tap(text: String) {
            var v: View = views(faq.window.decorView).first { it is TextView && it.text == text }
            // The text view itself may not be clickable, so tap walks up the parents to the first
            // clickable one and clicks that.
            while (!v.isClickable) v = v.parent as View
            v.performClick()
        }
        tap(faq.getString(R.string.settings_documentation))
        // The documentation item opens the English help page.
        assertEquals(Uri.parse("https://help.tracker-desk.example/en/"), shadowOf(faq).nextStartedActivity.data)
        tap(faq.getString(R.string.faq_problem_not_found))
        val chooser = shadowOf(faq).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val ssp = mail.data!!.schemeSpecificPart
        // The mail address, subject and app name come from the FAQ's own string resources.
        assertTrue(ssp, ssp.startsWith(faq.getString(R.string.feedback_email) + "?subject=" + faq.getString(R.string.feedback_app_name)))
        assertTrue(ssp, ssp.contains("demo"))
        // Back from the mail app the thanks screen shows, and its close button closes the FAQ.
        shadowOf(faq).receiveResult(chooser, Activity.RESULT_OK, null)
        // The visible texts after the result comes back from the mail app.
        val shown = views(faq.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        // Exactly the header, the text and the close button, in that order, once the feedback
        // title is left out.
        assertEquals(listOf(R.string.faq_thanks_header, R.string.faq_thanks_text, R.string.faq_close).map { faq.getString(it) },
            shown.filter { it != faq.getString(R.string.settings_feedback) })
        tap(faq.getString(R.string.faq_close))
        assertTrue(faq.isFinishing)
    }

    @Test
    fun informationMessagesPopUpAndOpenFromTheMessagesList() {
        // The device in another zone than the user's (UTC+1): the list and the details show the user's.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // Signs in with the device zone set to Tokyo, which differs from the user's zone.
        val driver = signedIn()
        // Both seed messages are unread: the newer one pops up, and Settings counts two.
        assertTrue(driver.waitFor { shownAlerts("Your plan renews in 120 days").isNotEmpty() })
        driver.openSettings()
        // Both seed messages are unread, so the counter shows 2.
        assertTrue(driver.waitFor { driver.activity.findViewById<TextView>(R.id.unreadMessagesCountTextView).text == "2" })
        driver.click(R.id.infoMessages)
        driver.waitForScreen(InfoMessagesController::class.java)
        assertTrue(driver.waitFor { composeTexts(driver).containsAll(listOf("Billing", "Your plan renews in 120 days", "Service notice")) })
        // Finds the clickable node that holds "Service notice" and takes the last text of its
        // children, which is the line that follows the title in the list entry.
        val listed = composeNode(driver, "Service notice") { SemanticsActions.OnClick in it.config }.children
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.last().text
        composeClick(driver, "Service notice")
        driver.waitForScreen(InfoMessageDetailsController::class.java)
        assertTrue(driver.waitFor { "Scheduled maintenance of the server on Sunday night" in composeTexts(driver) })
        // On the details screen the text right after the last "Service notice" is its date line.
        val details = composeTexts(driver).let { it[it.lastIndexOf("Service notice") + 1] }
        // The part of the list line after its first ", " must end the details line, so both
        // screens show the same time although the device zone is different.
        assertTrue("$listed / $details", details.endsWith(" " + listed.substringAfter(", ")))
        // Opened, the message is read: Settings, kept under the pushed screens, counts one.
        assertTrue(driver.waitFor { driver.activity.findViewById<TextView>(R.id.unreadMessagesCountTextView).text == "1" })
    }

    /** The user as the stand-in server now holds it, read in a session of its own (the seed's token). */
    private fun serverUser(): JsonObject {
        // The seed's first access token for the user, read from user.tokens[0].h.
        val token = JsonParser.parseString(seed).asJsonObject.getAsJsonObject("user").getAsJsonArray("tokens")[0].asJsonObject["h"].asString
        // The params JSON is URL-encoded into the query, as the server's ajax endpoint expects.
        val login = URL(server.baseUrl + "wialon/ajax.html?svc=token/login&params=" + URLEncoder.encode("{\"token\":\"$token\"}", "UTF-8"))
        // Reads the whole reply and returns its user object; this login is a separate session that
        // the app's own session does not affect.
        return (login.openConnection() as HttpURLConnection).inputStream.use { JsonParser.parseString(String(it.readBytes())) }
            .asJsonObject.getAsJsonObject("user")
    }

    @Test
    fun pushRegistrationOfThisDeviceLeftOnTheServerIsUpdatedNotDuplicated() {
        // The registration's appid must match this app for the app to treat the entry as its own.
        val app = RuntimeEnvironment.getApplication().packageName
        // An earlier registration with the same app, push type and device name as this device, but
        // an old uid.
        val left = """{"id": 1, "n": "old install", "uid": "old-token", "as": {"appid": "$app", "type": "fcm", "device": "${getDeviceNameForNotification()}"}, "cp": {"un": "demo", "ui": 10}}"""
        // Puts the earlier registration into the seed's empty mapps array.
        val driver = signedIn(seed.replace("\"mapps\": []", "\"mapps\": [$left]"))
        // Delivers a new push token to the service, as on a new install.
        Robolectric.setupService(FirebasePushService::class.java).onNewToken("new-token")
        val question = driver.activity.getString(R.string.enable_notifications_request)
        assertTrue(driver.waitFor { shownAlerts(question).isNotEmpty() })
        // Accepts the enable-notifications question.
        shownAlerts(question).single().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val duplicate = driver.activity.getString(R.string.remove_remote_apps_body)
        assertTrue(driver.waitFor { shownAlerts(duplicate).isNotEmpty() })
        // Accepts the prompt about the registration already on the server.
        shownAlerts(duplicate).single().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The entry with id 1 is updated in place with the new token.
        assertTrue(driver.waitFor { serverUser().getAsJsonObject("mapps").getAsJsonObject("1")["uid"].asString == "new-token" })
        // Only key 1 remains, so no second registration was added.
        assertEquals(setOf("1"), serverUser().getAsJsonObject("mapps").keySet())
    }

    @Test
    fun documentationOpensTheHelpPageInTheUsersLanguage() {
        val driver = signedIn()
        driver.openSettings()
        val row = driver.activity.findViewById<View>(R.id.documentation)
        // Shown only for the client and local builds' packages; this build hides it.
        assertEquals(View.GONE, row.visibility)
        val started = shadowOf(driver.activity)
        while (started.nextStartedActivity != null) Unit
        // performClick runs the row's listener even while the row is GONE, so the link can still
        // be checked.
        row.performClick()
        val open = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.parse("https://help.tracker-desk.example/en/"), open.data)
        // The default locale is JVM-wide; the finally block restores it even when the assertion
        // fails.
        val before = Locale.getDefault()
        try {
            Locale.setDefault(Locale("ru"))
            row.performClick()
            // With Russian as the default locale, the help page path switches to that language.
            assertEquals(Uri.parse("https://help.tracker-desk.example/ru/"), started.nextStartedActivity.data)
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun settingsShowUserNameVersionAndAccountStatus() {
        // An account 3 days from expiry makes the settings show their expiry alert.
        val driver = signedIn(seed.replace("\"accountExpiresInDays\": 120", "\"accountExpiresInDays\": 3"))
        driver.click("Settings")
        val version = BuildConfig.VERSION_NAME
        assertTrue(driver.waitFor {
            // The user name, the version and the expiry group all load after the click, so the
            // test waits for all three together.
            driver.activity.findViewById<TextView>(R.id.userName).text == "demo" &&
                driver.activity.findViewById<TextView>(R.id.version).text == version &&
                driver.activity.findViewById<View>(R.id.expirationAlertGroup).isShown
        })
        assertEquals("The account expires in 3 days", driver.activity.findViewById<TextView>(R.id.expirationMessage).text.toString())
        // An ordinary user sees the change password row.
        assertTrue(driver.activity.findViewById<View>(R.id.changePassword).isShown)
    }

    @Test
    fun userWhoMayNotChangeThePasswordHasNoSuchRowAndNoExpiryAlert() {
        // Changes the user's fl value from 0 to 2, the case the test name describes; the exact
        // text must match or the seed is left as it was.
        val driver = signedIn(seed.replace("\"fl\": 0, \"mu\"", "\"fl\": 2, \"mu\""))
        driver.click("Settings")
        assertTrue(driver.waitFor { driver.activity.findViewById<TextView>(R.id.userName)?.text == "demo" })
        assertTrue(driver.waitFor { !driver.activity.findViewById<View>(R.id.changePassword).isShown })
        // The expiry alert group is hidden as well.
        assertFalse(driver.activity.findViewById<View>(R.id.expirationAlertGroup).isShown)
    }

    @Test
    fun enableNotificationsQuestionShowsOnceOnTheFirstStart() {
        val driver = signedIn()
        val question = driver.activity.getString(R.string.enable_notifications_request)
        assertTrue(driver.waitFor { shownAlerts(question).isNotEmpty() })
        driver.click("Settings")
        // Waits the full two seconds so that a second copy of the question, for example one raised
        // when the tab opens, would have time to appear.
        driver.waitFor(2_000) { false }
        // Exactly one copy of the question is showing.
        assertEquals(1, shownAlerts(question).size)
        // Declines with the negative button; the question must still not return after the restart.
        shownAlerts(question).single().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        driver.activityController.pause().stop().destroy()
        val again = AppDriver().start()
        again.waitForScreen(RootController::class.java)
        again.waitFor(3_000) { false }
        // After the restart and three seconds of waiting, no copy is showing.
        assertTrue(shownAlerts(question).isEmpty())
    }
}
