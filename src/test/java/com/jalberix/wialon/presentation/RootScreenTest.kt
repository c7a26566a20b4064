/*
 * Drives the app through AppDriver against a StandInServer built from a JSON seed, and checks what
 * the root screen shows after sign-in: the order of the bottom menu and the alerts that must
 * appear only once. Each alert test first sets shared preferences or edits the seed. It then signs
 * in and answers the alert. After that it destroys the activity, starts a new AppDriver on the
 * saved session, and waits a fixed three seconds before asserting that the alert stayed away.
 * Every test must call signedIn, because stopServer reads the server field without checking that
 * it is set.
 */
package com.jalberix.wialon.presentation

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.whatsnew.WhatsNewController
import androidx.test.core.app.ApplicationProvider
import com.bluelinelabs.conductor.Controller
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import standin.defaultSeed

/** The root screen after sign-in: its bottom menu and its alerts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class RootScreenTest {
    private lateinit var server: StandInServer

    /**
     * The seed is JSON text, and tests derive variants with String.replace. replace leaves the
     * text unchanged when the exact substring, spacing included, is not present, so a mistyped
     * pattern silently runs the default seed.
     */
    private val seed = defaultSeed()

    /**
     * The server is created from the seed before the driver signs in; screen is the controller
     * class passed to the driver's sign-in, the root controller by default.
     */
    private fun signedIn(seed: String = this.seed, screen: Class<out Controller> = RootController::class.java): AppDriver {
        server = AppDriver.serverFor(seed)
        return AppDriver().signedIn(screen)
    }

    @After
    fun stopServer() {
        AppDriver.close()
        server.stop()
    }

    @Test
    fun bottomMenuFollowsTheNavigationMenuOrder() {
        val driver = signedIn()
        val menu = driver.activity.findViewById<android.view.ViewGroup>(R.id.bottomMenu)
        // The menu is filled after the screen appears, so reading childCount at once could give an
        // empty list; wait until it has at least one child.
        driver.waitFor { menu.childCount > 0 }
        // Reads each child's title in child order, which is the order the menu lays them out.
        val titles = (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.menuTitle).text.toString() }
        assertEquals(listOf("Monitoring", "Map", "Reports", "Notifications", "Geofences", "Video", "Settings"), titles)
    }

    /** The alert dialogs showing now whose message is [message]. */
    private fun shownAlert(message: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }

    @Test
    fun accountNearExpiryWarnsOncePerDay() {
        val warning = "The account expires in 3 days"
        // The seed's expiry of 120 days becomes 3, which brings the account near expiry and gives
        // the warning its "3 days".
        val driver = signedIn(seed.replace("\"accountExpiresInDays\": 120", "\"accountExpiresInDays\": 3"))
        // waitFor returns whether the condition became true in time, so the assertion fails if the
        // warning never shows.
        assertTrue(driver.waitFor { shownAlert(warning) != null })
        shownAlert(warning)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A full pause, stop and destroy ends this activity, so the next start must rely on what
        // was saved.
        driver.activityController.pause().stop().destroy()
        // start() opens the app on the saved session without signing in again.
        val again = AppDriver().start()
        again.waitForScreen(RootController::class.java)
        // The condition is always false, so this only waits the full 3000 ms, giving the alert
        // time to come back; asserting right after start would pass trivially.
        again.waitFor(3_000) { false }
        assertNull(shownAlert(warning))
    }

    @Test
    fun expiredLocalLicenceShowsItsAlertOncePerDay() {
        // Signs in only to leave a saved session, then ends the activity before the licence date
        // is written.
        signedIn().activityController.pause().stop().destroy()
        // The session's local licence date, which the program reads but which no server reply
        // in the code carries.
        val session = ApplicationProvider.getApplicationContext<android.content.Context>().getSharedPreferences("session", 0)
        // 86,400,000 ms is one day, so the stored date is a day in the past.
        session.edit().putLong("local_expiration_date", System.currentTimeMillis() - 86_400_000L).commit()
        val driver = AppDriver().start()
        driver.waitForScreen(RootController::class.java)
        // This alert is a controller pushed on the driver's lceRouter backstack, not a dialog, so
        // the test looks for it there.
        assertTrue(driver.waitFor { driver.lceRouter.backstack.any { it.controller is LocalExpirationAlertController } })
        assertEquals(driver.activity.getString(R.string.local_expiried), driver.activity.findViewById<TextView>(R.id.alertMessage).text.toString())
        driver.click(R.id.alertCloseButton)
        // Closing the alert stores the day it was shown; a stored value of 0 means it has not been
        // shown.
        assertTrue(driver.waitFor { session.getLong("local_expiration_alert_date", 0) > 0 })
        driver.activityController.pause().stop().destroy()
        val again = AppDriver().start()
        again.waitForScreen(RootController::class.java)
        again.waitFor(3_000) { false }
        // After the restart the stored date keeps the alert off the backstack.
        assertTrue(again.lceRouter.backstack.none { it.controller is LocalExpirationAlertController })
    }

    @Test
    fun rateMeAppearsAWeekAfterTheFirstStartAndNotAfterNever() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        context.getSharedPreferences("app_settings", 0).edit()
            .putLong("first_start_date", System.currentTimeMillis() - 8 * 86_400_000L).commit()
        // The largest Long as the shown version code means no version code can be greater than it.
        context.getSharedPreferences("whats_new", 0).edit().putLong("shown_version_code", Long.MAX_VALUE).commit()
        val rateMessage = context.getString(R.string.rate_message)
        val driver = signedIn()
        assertTrue(driver.waitFor { shownAlert(rateMessage) != null })
        // Answers with the positive button; after the restart the rate-me dialog must not return.
        shownAlert(rateMessage)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.activityController.pause().stop().destroy()
        val again = AppDriver().start()
        again.waitForScreen(RootController::class.java)
        again.waitFor(3_000) { false }
        assertNull(shownAlert(rateMessage))
    }

    @Test
    fun surveyAppearsOnceRateMeIsSettledAndNotAfterNo() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        context.getSharedPreferences("app_settings", 0).edit()
            .putLong("first_start_date", System.currentTimeMillis() - 8 * 86_400_000L)
            .putBoolean("never_show_rate_dialog", true).commit()
        context.getSharedPreferences("whats_new", 0).edit().putLong("shown_version_code", Long.MAX_VALUE).commit()
        val surveyMessage = context.getString(R.string.survey_message)
        val driver = signedIn()
        assertTrue(driver.waitFor { shownAlert(surveyMessage) != null })
        // The negative button is the "No" answer; after it the survey must not return.
        shownAlert(surveyMessage)!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        driver.activityController.pause().stop().destroy()
        val again = AppDriver().start()
        again.waitForScreen(RootController::class.java)
        again.waitFor(3_000) { false }
        assertNull(shownAlert(surveyMessage))
    }

    @Test
    fun whatsNewShowsOnceAfterAnUpdate() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A first start dated now means less than a week has passed, so rate-me is not due.
        context.getSharedPreferences("app_settings", 0).edit().putLong("first_start_date", System.currentTimeMillis()).commit()
        // Sign-in is expected to end on the What's New screen, because this run has stored no
        // shown version.
        val driver = signedIn(screen = WhatsNewController::class.java)
        driver.activityController.pause().stop().destroy()
        val again = AppDriver().start()
        again.waitForScreen(RootController::class.java)
        again.waitFor(3_000) { false }
        // After the restart the root is on top, so What's New did not show a second time.
        assertTrue(again.top() is RootController)
    }
}
