/*
 * Drives the whole app under Robolectric through AppDriver against a StandInServer, checking
 * launch, first sign-in, reuse of the saved session, and adding, switching, removing and logging
 * out of accounts. The @Before step gets a fresh server from AppDriver.serverFor. @After closes
 * AppDriver and then stops whichever server the field holds at that moment, so a test that
 * replaces the server must put the new one in the field. Most tests begin from signedIn(), which
 * brings a new app instance to the root screen. A restart is done by destroying the activity
 * controller and starting a new AppDriver, which then has only the stored account to go on.
 */
package com.jalberix.wialon.presentation

import android.accounts.AccountManager
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import standin.StandInServer
import standin.defaultSeed

/**
 * The app from its manifest: App, the launcher activity, the splash screen, and the sign-in jobs
 * against the stand-in server: sign in, add, switch, remove and log out; a session
 * the server ends is restored, and a refused token leads to the accounts list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class StartAndSignInTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = AppDriver.serverFor()
    }

    @After
    fun stopServer() {
        // AppDriver is closed before the server goes down.
        AppDriver.close()
        server.stop()
    }

    /**
     * Every call builds a new AppDriver, that is, a new app instance, and signs it in.
     */
    private fun signedIn(): AppDriver = AppDriver().signedIn()

    @Test
    fun appStartsToSplashScreen() {
        val driver = AppDriver().start()
        // The splash controller must sit at the bottom of the router's backstack and already have
        // a view.
        val first = driver.router.backstack.first().controller
        assertTrue(first is SplashController)
        assertTrue(first.view != null)
    }

    @Test
    fun firstSignInReachesRootScreen() {
        // Has no assertion of its own: the test fails only if AppDriver.signedIn throws.
        signedIn()
    }

    @Test
    fun wrongPasswordShowsTheFormError() {
        val driver = AppDriver().start()
        driver.waitForScreen(SingleLoginController::class.java)
        // The login button opens the sign-in form. signIn returns the form's error text, or null
        // when the sign-in goes through, as the assertNull checks further down rely on.
        driver.click(R.id.loginButton)
        assertEquals("Wrong user name or password", driver.signIn("demo", "wrong"))
    }

    @Test
    fun secondStartGetsBackIntoTheSavedSession() {
        // The first instance is torn down completely, so the second start can only rely on the
        // stored account and token.
        signedIn().activityController.pause().stop().destroy()
        AppDriver().start().waitForScreen(RootController::class.java)
    }

    @Test
    fun refusedTokenLeadsToAccountsList() {
        val first = signedIn()
        val accounts = AccountManager.get(first.activity)
        val type = first.activity.getString(R.string.account_type)
        val account = accounts.getAccountsByType(type).single()
        // Replaces the stored token with a 72-character value that the restarted server below has
        // never issued.
        accounts.setAuthToken(account, type, "f".repeat(72))
        first.activityController.pause().stop().destroy()
        // A new server process on the same address: the session is gone and the token is unknown
        val port = server.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        // The server restarts on the same port, so the stored account's address still reaches it,
        // but its sessions and issued tokens are gone.
        server = StandInServer().start(port)
        AppDriver().start().waitForScreen(CommonLoginController::class.java)
    }

    @Test
    fun logOutLeadsToAccountsList() {
        val driver = signedIn()
        // These three taps log the user out. Afterwards the accounts list must be the only
        // controller on the backstack.
        driver.click("Settings")
        driver.click(R.id.logoutButton)
        driver.click(R.id.signInButton)
        driver.waitForScreen(CommonLoginController::class.java)
        assertEquals(1, driver.router.backstack.size)
        val accounts = AccountManager.get(driver.activity)
        val account = accounts.getAccountsByType(driver.activity.getString(R.string.account_type)).single()
        // Logging out clears the stored auth token but keeps the account itself.
        assertNull(accounts.peekAuthToken(account, account.type))
        // The saved account is listed, and signing in again from it reaches the root screen
        driver.click("demo")
        assertNull(driver.signIn("demo", "demo-pass"))
        driver.waitForScreen(RootController::class.java)
    }

    @Test
    fun lostConnectionShowsRefreshingSessionUntilItComesBack() {
        val driver = signedIn()
        // The Robolectric shadow lets the test set the active network and fire the registered
        // network callbacks by hand.
        val connectivity = shadowOf(driver.activity.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(1)
        // Saved before it is cleared, so the same network info can be put back when the connection
        // returns.
        val connected = driver.activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        // Runs main-looper work scheduled up to 10 s ahead, so that delayed reactions to the lost
        // network take effect before the strip is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        val strip = driver.activity.findViewById<TextView>(R.id.noConnectionTextView)
        assertTrue(strip.isShown)
        assertEquals(driver.activity.getString(R.string.refreshing_session), strip.text.toString())
        connectivity.setActiveNetworkInfo(connected)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // The strip must hide again once the network is available; waitFor reports whether its
        // condition became true in time.
        assertTrue(driver.waitFor { !strip.isShown })
    }

    /** Renames a unit on the stand-in server in a session of its own, as another client would. */
    private fun renameOnServer(id: Long, name: String) {
        // Sends a GET to wialon/ajax.html with svc, sid and URL-encoded params and parses the JSON
        // reply. sid defaults to empty for the login call.
        fun call(svc: String, params: String, sid: String = "") = JsonParser.parseString(URL(server.baseUrl +
            "wialon/ajax.html?svc=$svc&sid=$sid&params=" + URLEncoder.encode(params, "UTF-8")).readText())
        // The first token of the seed's user is read straight from defaultSeed, so this session is
        // separate from the app's session.
        val token = JsonParser.parseString(defaultSeed()).asJsonObject["user"].asJsonObject["tokens"].asJsonArray[0].asJsonObject["h"].asString
        // The inner token/login call runs first, and its eid becomes the sid for item/update_name.
        call("item/update_name", """{"itemId":$id,"name":"$name"}""", call("token/login", """{"token":"$token"}""").asJsonObject["eid"].asString)
    }

    @Test
    fun sessionEndedOnTheServerIsRestoredWithFreshData() {
        val driver = signedIn()
        // describe() lists unit names on lines indented by two spaces. Including both newlines
        // stops "Car 03" from also matching "Car 03 renamed".
        assertTrue(driver.waitFor { driver.describe().contains("\n  Car 03\n") })
        // All sessions end, the app's included. The rename happens afterwards in a separate
        // session, so the app can only show it after getting a new session and reloading.
        server.endSessions()
        renameOnServer(103, "Car 03 renamed")
        // The longer 60 s limit leaves time for the app to notice the ended session and restore
        // it.
        assertTrue(driver.waitFor(60_000) { driver.describe().contains("\n  Car 03 renamed\n") })
    }

    @Test
    fun passwordChangedElsewhereLeadsToAccountsListOnceTheSessionEnds() {
        val driver = signedIn()
        // With the password changed and the sessions ended, the app cannot get back in. It must
        // end on the accounts list, where the new password works.
        server.changePassword("changed-pass")
        server.endSessions()
        driver.waitForScreen(CommonLoginController::class.java, 60_000)
        assertNull(driver.signIn("demo", "changed-pass"))
        driver.waitForScreen(RootController::class.java)
    }

    /** Signed in, then Settings -> log out screen -> Add account, signed in on a second server. */
    private fun withSecondAccount(test: (AppDriver, StandInServer) -> Unit) {
        val driver = signedIn()
        // The second server gets a port of its own and is stopped in finally even when the test
        // body fails.
        val second = StandInServer().start()
        try {
            driver.click("Settings")
            driver.click(R.id.logoutButton)
            driver.click(R.id.btnAddAccount)
            assertNull(driver.signIn("demo", "demo-pass", second.baseUrl))
            // mainApiUrl switching to the second server's address shows that the app now works in
            // the added account.
            assertTrue(driver.waitFor { UrlSource.mainApiUrl == second.baseUrl && driver.top() is RootController })
            test(driver, second)
        } finally {
            second.stop()
        }
    }

    @Test
    fun addedAccountIsSignedInAndTheFirstCanBeSwitchedBackTo() = withSecondAccount { driver, _ ->
        val type = driver.activity.getString(R.string.account_type)
        // Both accounts are stored side by side under the app's account type.
        assertEquals(2, AccountManager.get(driver.activity).getAccountsByType(type).size)
        driver.click("Settings")
        driver.click(R.id.logoutButton)
        driver.click(server.baseUrl.substringAfter("://").trimEnd('/'))
        assertTrue(driver.waitFor { UrlSource.mainApiUrl == server.baseUrl && driver.top() is RootController })
    }

    @Test
    fun removedAccountLeavesTheList() = withSecondAccount { driver, second ->
        driver.click("Settings")
        driver.click(R.id.logoutButton)
        // Removing asks for confirmation in a dialog whose message is really_delete_account.
        driver.click(R.id.removeButton)
        val really = driver.activity.getString(R.string.really_delete_account)
        var confirm: AlertDialog? = null
        assertTrue(driver.waitFor {
            // Scans every dialog shown so far and keeps only a showing AlertDialog with that exact
            // message, because earlier dialogs stay in the list.
            confirm = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == really }
            confirm != null
        })
        confirm!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val accounts = AccountManager.get(driver.activity)
        val type = driver.activity.getString(R.string.account_type)
        assertTrue(driver.waitFor { accounts.getAccountsByType(type).size == 1 })
        // The account that remains is the second one: its name contains that server's host and
        // port.
        assertTrue(accounts.getAccountsByType(type).single().name.contains(second.baseUrl.substringAfter("://").trimEnd('/')))
        // The test ends once the screen no longer has a remove button in its view tree.
        assertTrue(driver.waitFor { driver.activity.findViewById<android.view.View>(R.id.removeButton) == null })
    }
}
