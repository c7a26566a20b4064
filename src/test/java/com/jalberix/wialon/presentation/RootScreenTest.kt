package com.jalberix.wialon.presentation

import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The root screen after sign-in: its bottom menu (issue 10). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class RootScreenTest {
    private lateinit var server: StandInServer

    private fun signedIn(): AppDriver {
        server = StandInServer().start()
        UrlSource.mainApiUrl = server.baseUrl
        UrlSource.baseUrl = ""
        return AppDriver().start().apply {
            waitForScreen(SingleLoginController::class.java)
            click(R.id.loginButton)
            assertNull(signIn("demo", "demo-pass"))
            waitForScreen(RootController::class.java)
        }
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun bottomMenuFollowsTheNavigationMenuOrder() {
        val driver = signedIn()
        val menu = driver.activity.findViewById<android.view.ViewGroup>(R.id.bottomMenu)
        driver.waitFor { menu.childCount > 0 }
        val titles = (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.menuTitle).text.toString() }
        assertEquals(listOf("Monitoring", "Map", "Reports", "Notifications", "Geofences", "Video", "Settings"), titles)
    }
}
