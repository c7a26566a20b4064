/*
 * Checks GetWialonLocalExpiredDate against a FakeSession whose server time is fixed in UTC. The
 * use case fails without a stored local expiration date, or when the last alert was at most a day
 * ago. Otherwise it returns whether the date has passed, together with the date formatted in
 * server time.
 */
package com.jalberix.wialon.domain.interactor.localexpiration

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.interactor.FakeSession
import java.text.SimpleDateFormat
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GetWialonLocalExpiredDateTest {

    /**
     * One day in milliseconds.
     */
    private val day = 86_400_000L
    // 2024-01-10 00:00:00 UTC in seconds
    private val session = FakeSession().apply { serverTimeWithZone = ServerTime(1_704_844_800L, SimpleTimeZone(0, "UTC")) }
    /**
     * The same instant as the server time, in milliseconds instead of seconds.
     */
    private val now = 1_704_844_800_000L

    /**
     * Formats in UTC to match the session's zone; the month name follows the default locale, as
     * the use case's output is expected to.
     */
    private fun date(timeMs: Long) =
        SimpleDateFormat("d MMMM yyyy").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(timeMs)

    @Test
    fun withoutALocalExpirationDateItFails() = runBlocking {
        // dateOfLocalExpiration is still null.
        assertEquals(left(Failure.UnknownFailure), GetWialonLocalExpiredDate(session).run())
    }

    @Test
    fun withinADayOfTheLastAlertItFails() = runBlocking {
        session.dateOfLocalExpiration = now - day
        // An alert exactly one day ago still counts as within a day.
        session.dateOfLastLocalExpirationAlert = now - day
        assertEquals(left(Failure.UnknownFailure), GetWialonLocalExpiredDate(session).run())
    }

    @Test
    fun otherwiseItTellsWhetherTheDateHasPassedAndFormatsItInServerTime() = runBlocking {
        // One millisecond over a day allows the result.
        session.dateOfLastLocalExpirationAlert = now - day - 1
        session.dateOfLocalExpiration = now - day
        // A date a day before server time has passed, so the result is true.
        assertEquals(right(true to date(now - day)), GetWialonLocalExpiredDate(session).run())
        session.dateOfLocalExpiration = now + day
        assertEquals(right(false to date(now + day)), GetWialonLocalExpiredDate(session).run())
    }
}
