/*
 * Tests SessionDataRepository sign-in, restore and sign-out over the sources RemoteCreator and
 * LocalCreator build, driving it through the Login, LoginWithAuthHash and CheckSession use cases.
 * Building the first repository points UrlSource.mainApiUrl at the server. Sign-in sets
 * UrlSource.baseUrl, which the @After method clears. Several repositories are built over the same
 * LocalCreator, so a later one finds what an earlier sign-in stored, as after an app restart.
 */
package com.jalberix.wialon.data.repository.session

import android.app.Application
import android.os.Looper
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.domain.interactor.FakeAnalytics
import com.jalberix.wialon.domain.interactor.auth.CheckSession
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.local.io
import com.jalberix.wialon.remote.di.RemoteCreator
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The session repository over the sources RemoteCreator and LocalCreator build, against the
 * stand-in server; use cases run as the presenters run them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionDataRepositoryTest {

    companion object {
        /**
         * Fixed credentials that the server accepts for sign-in.
         */
        private const val TOKEN = "0f3c9a1b2d4e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7e8f9a0b1c2"
        private const val AUTH_HASH = "a1b2c3d4e5f60718293a4b5c6d7e8f90"
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer().start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val remote = RemoteCreator()
    private val local = LocalCreator(RuntimeEnvironment.getApplication())
    private val events = EventFactory().eventManager

    private fun repository() = SessionDataRepository(
        local.makeSessionLocal(), remote.makeSessionRemote(), remote.makeItemRemote(), local.makeItemLocal(),
        local.makeAppSettingsLocal(), local.makeGisLocal(), local.makeGeoFenceLocal(), local.makeReportsLocal(),
        events, remote.makeGeoFenceRemote(), RuntimeEnvironment.getApplication()
    )

    /**
     * The URL is set while the first repository is built, so it is in place before any use case
     * runs.
     */
    private val session = repository().also { UrlSource.mainApiUrl = server.baseUrl }

    /** Executes [useCase] and idles the main looper until its result arrives. */
    private fun <R> result(useCase: UseCase<R>): Either<Failure, R> {
        var result: Either<Failure, R>? = null
        useCase.execute { result = it }
        // A ten-second limit makes a use case that never delivers fail the test instead of hanging
        // it.
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The result is posted to the main looper from elsewhere, so the loop idles and sleeps
            // briefly until the callback has set it.
            Thread.sleep(1)
        }
        return result!!
    }

    @Test
    fun signInWithATokenKeepsTheSessionAndSignOutEndsIt() {
        assertEquals(right(Unit), result(Login(session, FakeAnalytics()).params(TOKEN)))
        // Sign-in sets baseUrl to the server's URL without its trailing slash.
        assertEquals(server.baseUrl.trimEnd('/'), UrlSource.baseUrl)

        // A new repository over the same local storage still knows the user, as after a restart.
        val restarted = repository()
        assertEquals("demo", restarted.getUser().name)
        assertEquals(right(Unit), result(CheckSession(restarted)))

        io { restarted.logout(restarted.getSid(), false) }
        // Logout clears baseUrl, and a repository built afterwards finds no valid session.
        assertEquals("", UrlSource.baseUrl)
        assertEquals(left(Failure.InvalidSessionFailure), result(CheckSession(repository())))
    }

    @After
    fun forgetTheServer() {
        UrlSource.baseUrl = ""
    }

    @Test
    fun signsInWithAnAuthHashAndASecondSignInRestoresTheSession() {
        var restored = 0
        events.subscribe(Event.SESSION_RESTORED) { restored++ }
        assertEquals(right(Unit), result(LoginWithAuthHash(session, FakeAnalytics()).params(AUTH_HASH)))
        // A new repository reads user id 10 from what the sign-in stored.
        assertEquals(10L, repository().getUserId())
        shadowOf(Looper.getMainLooper()).idle()
        // The first sign-in with the hash is a new session and sends no SESSION_RESTORED. The
        // second, made while a session is stored, sends exactly one. Idling first lets any posted
        // event reach the counter.
        assertEquals(0, restored)

        result(LoginWithAuthHash(session, FakeAnalytics()).params(AUTH_HASH))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, restored)
    }

    @Test
    fun signInFailuresAreThoseThePresentersBranchOn() {
        // A token the server rejects maps to InvalidTokenFailure.
        assertEquals(left(Failure.InvalidTokenFailure), result(Login(session, FakeAnalytics()).params("wrong")))

        result(Login(session, FakeAnalytics()).params(TOKEN))
        // A locator URL is created from the signed-in session. Signing in with it as a token is
        // refused with AccessDeniedFailure.
        val locatorToken = remote.makeSessionRemote().createLocatorUrl(3600, longArrayOf(101), session.getSid())
        assertEquals(left(Failure.AccessDeniedFailure), result(Login(session, FakeAnalytics()).params(locatorToken)))

        // A server started and stopped at once leaves a URL with nothing listening there. The
        // connection failure maps to UnknownFailure.
        val stopped = StandInServer().start()
        UrlSource.mainApiUrl = stopped.baseUrl
        stopped.stop()
        assertEquals(left(Failure.UnknownFailure), result(Login(session, FakeAnalytics()).params(TOKEN)))
    }
}
