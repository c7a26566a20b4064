/*
 * Tests UseCase.execute in three ways. The Either from run() must reach the callback on the main
 * thread. Exceptions thrown by run() must become Failures, with some API error codes posted to
 * analytics. A second execute must cancel a run still in progress. TestUseCase wraps a suspend
 * block as run(), and the analytics object records posted events in posted. The helpers pump
 * Robolectric's main looper until a callback arrives and fail after five seconds.
 */
package com.jalberix.wialon.domain.core

import android.app.Application
import android.os.Looper
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UseCaseTest {

    private val posted = mutableListOf<AnalyticsEvent>()

    private val analytics = object : AnalyticsRepository {
        override fun postEvent(event: AnalyticsEvent) {
            posted += event
        }
        override fun trackScreen(screenName: String) {}
    }

    /**
     * Inner, so it can pass the test's analytics recorder to UseCase.
     */
    private inner class TestUseCase(private val block: suspend () -> Either<Failure, String>) :
        UseCase<String>(analytics) {
        override suspend fun run() = block()
    }

    /** Executes [useCase] and idles the main looper until its result arrives, on the main thread. */
    private fun results(useCase: UseCase<String>): List<Either<Failure, String>> {
        val results = mutableListOf<Either<Failure, String>>()
        useCase.execute {
            // The callback must run on the main looper's thread.
            assertSame(Looper.getMainLooper().thread, Thread.currentThread())
            results += it
        }
        awaitOnMain { results.isNotEmpty() }
        return results
    }

    /**
     * Idles the main looper and sleeps briefly until condition holds, and fails once five seconds
     * have passed.
     */
    private fun awaitOnMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(1)
        }
    }

    @Test
    fun executeDeliversTheResultOfRunOnTheMainThread() {
        assertEquals(listOf(right("done")), results(TestUseCase { right("done") }))
    }

    @Test
    fun executeMapsExceptionsToFailuresAndReportsApiErrorsExceptSessionCodes() {
        // Each exception thrown by run() is paired with the Failure it must be delivered as.
        val cases = listOf(
            EnterpriseException(4) to Failure.InvalidTokenFailure,
            EnterpriseException(7) to Failure.AccessDeniedFailure,
            EnterpriseException(1) to Failure.InvalidSessionFailure,
            LocalExpiredException() to Failure.LocalExpirationFailure,
            PasswordChangeException(1, "SET_PASSWORD_FAILED") to Failure.CouldNotChangePassword("SET_PASSWORD_FAILED"),
            IllegalStateException() to Failure.UnknownFailure,
        )
        for ((exception, failure) in cases) {
            assertEquals(listOf(left(failure)), results(TestUseCase { throw exception }))
        }
        // Of the three EnterpriseExceptions, only codes 7 and 1 are posted as error_api, in that
        // order. Code 4 and the other exceptions post nothing.
        assertEquals(
            listOf(AnalyticsEvent("error_api", "error_code", "7"), AnalyticsEvent("error_api", "error_code", "1")),
            posted
        )
    }

    @Test
    fun executeCancelsTheEarlierRunSoOnlyTheLatestDelivers() {
        val firstStarted = CompletableDeferred<Unit>()
        val firstCancelled = CompletableDeferred<Unit>()
        var calls = 0
        val useCase = TestUseCase {
            // Only the first call waits to be cancelled; any later call returns second at once.
            if (++calls == 1) {
                firstStarted.complete(Unit)
                try {
                    awaitCancellation()
                } catch (e: CancellationException) {
                    firstCancelled.complete(Unit)
                    // The CancellationException is rethrown, so the run ends as cancelled instead
                    // of returning a value.
                    throw e
                }
            }
            right("second")
        }
        val results = mutableListOf<Either<Failure, String>>()
        useCase.execute { results += it }
        // Waiting until the first run has started makes sure the second execute meets a run in
        // progress.
        runBlocking { withTimeout(5_000) { firstStarted.await() } }
        useCase.execute { results += it }
        awaitOnMain { results.isNotEmpty() }
        // Confirms the first run was really cancelled. The final idle then delivers anything still
        // queued, so results must hold only the second run's value.
        runBlocking { withTimeout(5_000) { firstCancelled.await() } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(right("second")), results)
    }
}
