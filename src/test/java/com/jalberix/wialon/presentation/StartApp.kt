/*
 * Runs the app once for a person to watch, not to check anything. It starts a StandInServer,
 * points the three UrlSource addresses at it, launches the app through AppDriver and prints the
 * screen description each time it changes. When the start.user property is set, it also fills in
 * the sign-in form and keeps printing for another 10 s. Finally it stops the server.
 */
package com.jalberix.wialon.presentation

import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Starts the app as a user would (README): the stand-in server, the app pointed at it, the
 * launcher activity; prints each screen it shows. With -Dstart.user and -Dstart.password it signs
 * in on the sign-in form. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class StartApp {
    @Test
    fun start() {
        val server = StandInServer().start()
        UrlSource.mainApiUrl = server.baseUrl
        // mainApiUrl keeps the server's trailing slash, the video address drops it, and baseUrl is
        // set to empty.
        UrlSource.baseUrl = ""
        UrlSource.videoApiUrl = server.baseUrl.trimEnd('/')
        val driver = AppDriver().start()
        var shown = ""
        fun print() {
            val now = driver.describe()
            if (now != shown) println(now.also { shown = it })
        }
        // The condition always returns false, so waitFor runs the full 5 s, and print() runs on
        // every poll. It only outputs a description that differs from the last one printed.
        driver.waitFor(5_000) { print(); false }
        val user = System.getProperty("start.user")
        if (user != null) {
            driver.click(R.id.loginButton)
            // A missing password becomes an empty string. A non-null result is the form's error
            // text, which is printed.
            driver.signIn(user, System.getProperty("start.password").orEmpty())?.let { println("sign-in form: $it") }
            driver.waitFor(10_000) { print(); false }
        }
        server.stop()
    }
}
