package com.jalberix.wialon.presentation

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.notifications.details.NotificationDetailsController
import com.jalberix.wialon.presentation.notifications.history.NotificationHistoryController
import com.jalberix.wialon.presentation.notifications.history.NotificationHistoryPresenter
import com.jalberix.wialon.presentation.reports.ReportViewerController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import standin.StandInServer

/**
 * Notification and report jobs against the stand-in server: J56 (open a notification message,
 * copy its text), J68 (report interval and page orientation reach the report), J69 (share a
 * finished report).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class NotificationAndReportJobsTest {
    private lateinit var server: StandInServer

    @After
    fun stopServer() {
        AppDriver.close()
        server.stop()
    }

    private fun signedIn(): AppDriver {
        server = AppDriver.serverFor()
        return AppDriver().signedIn()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun controllers(router: com.bluelinelabs.conductor.Router): List<com.bluelinelabs.conductor.Controller> =
        router.backstack.map { it.controller }.flatMap { c -> listOf(c) + c.childRouters.flatMap(::controllers) }

    /**
     * The message list's own presenter opens a message; the map screen a positioned message opens
     * (VTM, native) can't run under Robolectric, so the message, as the server sent it, is opened
     * without its position: the text screen, whose long press copies the text.
     */
    @Test
    fun openingAMessageShowsItsDetailsAndALongPressCopiesItsText() {
        val driver = signedIn()
        driver.click("Notifications")
        assertTrue(driver.waitFor { driver.describe().contains("Speeding") })
        val history = controllers(driver.router).filterIsInstance<NotificationHistoryController>().single()
        val presenter = history.presenter as NotificationHistoryPresenter
        val message = presenter.allNotifications!!.first { it.notificationName == "Speeding" }
        assertNotNull(message.latitude)
        presenter.onNotificationMessageClick(message.copy(latitude = null, longitude = null))

        val details = driver.waitForScreen(NotificationDetailsController::class.java)
        val text = details.view!!.findViewById<TextView>(R.id.messageTextView)
        assertTrue(text.text.toString(), text.text.startsWith("Truck 01 exceeded"))
        assertEquals(message.text, text.text.toString())
        assertEquals("Truck 01", details.view!!.findViewById<TextView>(R.id.titleTextView).text.toString())
        text.performLongClick()
        val clip = driver.activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(message.text, clip.getItemAt(0).text.toString())
        assertEquals("Speeding", clip.description.label.toString())
    }

    /** Reports tab, with the first template and object chosen by the app once its lists load. */
    private fun reportsForm(driver: AppDriver) {
        driver.click("Reports")
        check(driver.waitFor { driver.activity.findViewById<View>(R.id.executeButton)?.let { it.isShown && it.isEnabled } == true }) { driver.describe() }
    }

    /** Executes the report and returns the PDF the app saved, as text. */
    private fun executedReport(driver: AppDriver): String {
        driver.click(R.id.executeButton)
        val viewer = driver.waitForScreen(ReportViewerController::class.java, 30_000)
        return String(File(viewer.filePath!!).readBytes(), Charsets.US_ASCII)
    }

    @Test
    fun theChosenIntervalStartAndPortraitOrientationReachTheReport() {
        val driver = signedIn()
        reportsForm(driver)
        driver.click(R.id.orientationTextView)
        driver.click(R.id.type_portrait)
        assertTrue(driver.activity.findViewById<RadioButton>(R.id.type_portrait).isChecked)
        driver.click(R.id.btnOk)
        assertTrue(driver.waitFor { driver.activity.findViewById<TextView>(R.id.orientationTextView).text.endsWith("Portrait") })

        driver.click(R.id.fromTextView)
        assertTrue(driver.waitFor { driver.activity.findViewById<TimePicker>(R.id.timePicker)?.isAttachedToWindow == true })
        driver.activity.findViewById<TimePicker>(R.id.timePicker).apply { hour = 1; minute = 30 }
        driver.click(R.id.btnOk)

        val pdf = executedReport(driver)
        assertTrue(pdf, Regex("\\(Interval beginning: \\d{4}-\\d\\d-\\d\\d 01:30:00\\)").containsMatchIn(pdf))
        assertTrue(pdf, Regex("\\(Interval end: \\d{4}-\\d\\d-\\d\\d 23:59:59\\)").containsMatchIn(pdf))
        assertTrue(pdf, pdf.contains("/MediaBox [0 0 595 842]"))
    }

    @Test
    fun landscapeOrientationGivesALandscapeReport() {
        val driver = signedIn()
        reportsForm(driver)
        driver.click(R.id.orientationTextView)
        driver.click(R.id.type_landscape)
        driver.click(R.id.btnOk)
        assertTrue(driver.waitFor { driver.activity.findViewById<TextView>(R.id.orientationTextView).text.endsWith("Landscape") })
        val pdf = executedReport(driver)
        assertTrue(pdf.substringBefore("stream"), pdf.contains("/MediaBox [0 0 842 595]"))
    }

    @Test
    fun sharingAFinishedReportStartsAChooserWithThePdf() {
        val driver = signedIn()
        // The system's chooser, as Android has it.
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(driver.activity.packageManager).apply {
            addActivityIfNotPresent(chooser)
            addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        reportsForm(driver)
        executedReport(driver)
        val viewer = driver.top() as ReportViewerController
        driver.click(R.id.shareImageButton)

        val app = shadowOf(driver.activity.application)
        val started = shadowOf(driver.activity).nextStartedActivity ?: app.nextStartedActivity
        assertNotNull("no intent was started", started)
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION")
        val send = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(driver.activity.packageName, uri.authority)
        assertEquals(File(viewer.filePath!!).name, uri.lastPathSegment)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
