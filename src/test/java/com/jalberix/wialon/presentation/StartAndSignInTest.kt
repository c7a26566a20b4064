package com.jalberix.wialon.presentation

import android.accounts.AccountManager
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.login.SplashController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The app from its manifest: App, the launcher activity, the splash screen, and the sign-in jobs
 * against the stand-in server (issues 8 and 9).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class StartAndSignInTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer().start()
        UrlSource.mainApiUrl = server.baseUrl
        UrlSource.baseUrl = ""
        UrlSource.videoApiUrl = server.baseUrl.trimEnd('/')
    }

    @After
    fun stopServer() = server.stop()

    private fun signedIn(): AppDriver = AppDriver().start().apply {
        waitForScreen(SingleLoginController::class.java)
        click(R.id.loginButton)
        assertNull(signIn("demo", "demo-pass"))
        waitForScreen(RootController::class.java)
    }

    @Test
    fun appStartsToSplashScreen() {
        val driver = AppDriver().start()
        val first = driver.router.backstack.first().controller
        assertTrue(first is SplashController)
        assertTrue(first.view != null)
    }

    @Test
    fun firstSignInReachesRootScreen() {
        signedIn()
    }

    @Test
    fun wrongPasswordShowsTheFormError() {
        val driver = AppDriver().start()
        driver.waitForScreen(SingleLoginController::class.java)
        driver.click(R.id.loginButton)
        assertEquals("Wrong user name or password", driver.signIn("demo", "wrong"))
    }

    @Test
    fun secondStartGetsBackIntoTheSavedSession() {
        signedIn().activityController.pause().stop().destroy()
        AppDriver().start().waitForScreen(RootController::class.java)
    }

    @Test
    fun refusedTokenLeadsToAccountsList() {
        val first = signedIn()
        val accounts = AccountManager.get(first.activity)
        val type = first.activity.getString(R.string.account_type)
        val account = accounts.getAccountsByType(type).single()
        accounts.setAuthToken(account, type, "f".repeat(72))
        first.activityController.pause().stop().destroy()
        // A new server process on the same address: the session is gone and the token is unknown
        val port = server.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        server = StandInServer().start(port)
        AppDriver().start().waitForScreen(CommonLoginController::class.java)
    }

    @Test
    fun logOutLeadsToAccountsList() {
        val driver = signedIn()
        driver.click("Settings")
        driver.click(R.id.logoutButton)
        driver.click(R.id.signInButton)
        driver.waitForScreen(CommonLoginController::class.java)
        val accounts = AccountManager.get(driver.activity)
        val account = accounts.getAccountsByType(driver.activity.getString(R.string.account_type)).single()
        assertNull(accounts.peekAuthToken(account, account.type))
    }
}
