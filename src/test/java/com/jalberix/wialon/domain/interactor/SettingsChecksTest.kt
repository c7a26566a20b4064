/*
 * Runs the app's settings checks against real repositories over stores made by localCreator, under
 * Robolectric. The rate-dialog and what's-new tests write dates and version codes straight into
 * the shared app-settings store to move a check across its threshold. The expiration tests first
 * start a local server from the default seed with a patched days-left value. They then log in with
 * TOKEN to get a session id and run CheckAccountExpiration against that server. The analytics test
 * captures posted events through a queue.
 */
package com.jalberix.wialon.domain.interactor

import android.app.Application
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.analytics.AnalyticsApi
import com.jalberix.wialon.data.repository.analytics.AnalyticsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsDataRepository
import com.jalberix.wialon.data.repository.expiration.ExpirationInfoDataRepository
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewDataRepository
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.ExpirationInfo
import com.jalberix.wialon.domain.event.EventManager
import com.jalberix.wialon.local.localCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.defaultSeed

/**
 * The checks of the app's own settings, through the repositories over LocalCreator's stores.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsChecksTest {

    /**
     * One day in milliseconds, so 8 * day back is past a one-week threshold and day + 1 back is
     * just past a one-day one.
     */
    private val day = 86_400_000L
    private val creator = localCreator()
    private val local = creator.makeAppSettingsLocal()
    private val appSettings = AppSettingsDataRepository(local)

    private fun now() = System.currentTimeMillis()

    @Test
    fun theRateDialogIsDueAWeekAfterTheFirstStartOrTheLastLaterButNeverAfterNever() = runBlocking {
        val check = CheckRateMeDialog(appSettings)
        // Nothing is recorded yet, so the check is false; a first start recorded now is still
        // false until its date is pushed eight days back.
        assertEquals(right(false), check.run())
        SetIsFirstStart(appSettings).run()
        assertEquals(right(false), check.run())
        local.firstStartDate = now() - 8 * day
        assertEquals(right(true), check.run())

        // Choosing later restarts the week from now and raises the later count to 1.
        SetRateLaterDate(appSettings).run()
        assertEquals(right(false), check.run())
        assertEquals(right(1), GetLaterCount(appSettings, FakeSession()).run())
        local.rateLaterDate = now() - 8 * day
        assertEquals(right(true), check.run())

        // The never flag wins even though the later date is already old enough.
        SetNeverShowRateDialog(appSettings).run()
        assertEquals(right(false), check.run())
    }

    @Test
    fun whatsNewShowsOnceAfterAVersionChangeButNotOnTheFirstStart() = runBlocking {
        val whatsNew = creator.makeWhatsNewLocal()
        val check = CheckWhatsNew(appSettings, WhatsNewDataRepository(whatsNew))
        // On a first run with nothing stored, the check records the current VERSION_CODE instead
        // of showing.
        assertEquals(right(false), check.run())
        assertEquals(BuildConfig.VERSION_CODE.toLong(), whatsNew.shownWhatsNewVersionCode)

        SetIsFirstStart(appSettings).run()
        // A stored code one below the current one looks like an upgrade, so the check is true
        // once; the second check is false because the code is stored again.
        whatsNew.shownWhatsNewVersionCode = BuildConfig.VERSION_CODE - 1L
        assertEquals(right(true), check.run())
        assertEquals(right(false), check.run())
    }

    private fun checkAccountExpiration(accountExpiresInDays: Int, block: suspend (CheckAccountExpiration) -> Unit) {
        // The replacement only takes effect when the seed contains exactly this text.
        val seed = defaultSeed().replace("\"accountExpiresInDays\": 120", "\"accountExpiresInDays\": $accountExpiresInDays")
        val server = StandInServer(seed).start()
        try {
            UrlSource.mainApiUrl = server.baseUrl
            UrlSource.baseUrl = "" // an app that an earlier test signed in may have left its server's address
            val remote = RemoteCreator()
            val session = creator.makeSessionLocal()
            // The session id goes into the session store handed to the repository below.
            session.sid = remote.makeSessionRemote().loginToken(BuildConfig.APPLICATION_ID, 1, TOKEN).sessionId
            val repository = ExpirationInfoDataRepository(session, local, creator.makeExpirationLocal(),
                remote.makeExpirationMessageRemote(), EventManager())
            runBlocking { block(CheckAccountExpiration(repository)) }
        } finally {
            // Runs even when an assertion fails, so the server never outlives its test.
            server.stop()
        }
    }

    /**
     * The third flag is true while no alert is recorded or the last one is more than a day old
     * (day + 1 ms back); passing true to params gives false.
     */
    @Test
    fun anAccountNearItsEndIsWarnedOfWithAPopupAtMostOnceADay() = checkAccountExpiration(3) { check ->
        assertEquals(right(ExpirationInfo(3, true, true)), check.params(false).run())
        SetDateOfAccountExpirationAlertShown(appSettings).run()
        assertEquals(right(ExpirationInfo(3, true, false)), check.run())

        local.dateOfAccountExpirationAlert = now() - day - 1
        assertEquals(right(ExpirationInfo(3, true, true)), check.run())
        assertEquals(right(ExpirationInfo(3, true, false)), check.params(true).run())
    }

    /**
     * With 120 days left, both flags stay false.
     */
    @Test
    fun anAccountWithMoreDaysLeftThanItsWarningPeriodIsNotWarnedOf() = checkAccountExpiration(120) { check ->
        assertEquals(right(ExpirationInfo(120, false, false)), check.params(false).run())
    }

    @Test
    fun anEventGivenToAnalyticsPostEventReachesTheAnalytics() {
        // poll waits up to ten seconds, so the event may be delivered on another thread.
        val posted = LinkedBlockingQueue<List<String?>>()
        val analytics = object : AnalyticsApi {
            override fun trackScreen(screenName: String, start: Boolean) {}
            override fun setUserId(userId: String) {}
            override fun setUserProperty(propertyName: String, value: String) {}
            override fun postEvent(event: String, parameter: String?, value: String?) {
                posted += listOf(event, parameter, value)
            }
        }
        // The use case is run through its invoke operator with a repository built from a lambda
        // that returns the fake.
        AnalyticsPostEvent(AnalyticsDataRepository { analytics })(AnalyticsEvent("Rate", "Like", "later"))
        assertEquals(listOf("Rate", "Like", "later"), posted.poll(10, TimeUnit.SECONDS))
    }

    companion object {
        const val TOKEN = "0f3c9a1b2d4e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7e8f9a0b1c2"
    }
}
