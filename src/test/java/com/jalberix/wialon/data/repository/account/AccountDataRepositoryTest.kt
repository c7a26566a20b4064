/*
 * Registers one account in the Android AccountManager and follows it through
 * AccountDataRepository: the token lookup, the server URL it applies, and sign-out.
 */
package com.jalberix.wialon.data.repository.account

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.entities.AppAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Config replaces the manifest's application with a plain Application, so App's start-up steps do
 * not run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDataRepositoryTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val type = activity.getString(R.string.account_type)

    @Test
    fun anAccountPointsTheAppAtItsServerAndSigningOutForgetsItsToken() {
        val account = Account("demo\\127.0.0.1:8080", type)
        AccountManager.get(activity).apply {
            addAccountExplicitly(account, null, null)
            // The URL stored here is the one getAccountTokenAndSetUrls must copy into UrlSource.
            setUserData(account, AccountDataRepository.KEY_SERVER_URL, "http://127.0.0.1:8080/")
            setAuthToken(account, type, "token-1")
        }
        val accounts = AccountDataRepository(activity)
        accounts.setActiveAccount(AppAccount(account.name, type))

        assertEquals("token-1", accounts.getAccountTokenAndSetUrls(account.name))
        assertEquals("http://127.0.0.1:8080/", UrlSource.mainApiUrl)

        // logout takes the active account, so it runs before removeActiveAccount clears it.
        accounts.logout(accounts.getActiveAccount())
        accounts.removeActiveAccount()
        // After sign-out, the lookup gives an empty string rather than null.
        assertEquals("", accounts.getAccountTokenAndSetUrls(account.name))
        assertNull(accounts.getActiveAccount())
    }
}
