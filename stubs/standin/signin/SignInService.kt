/*
 * Stand-in for the sign-in service behind the app's accounts: the account authenticator of the
 * app's account type. The real sign-in (a page of the monitoring server) is not available here;
 * this one asks for the server, user name and password in SignInActivity and gets the token from
 * the stand-in server's "oauth/token".
 */
package standin.signin

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

class SignInService : Service() {
    private val authenticator by lazy { Authenticator(this) }

    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder

    /**
     * Adding an account opens the sign-in screen; nothing else is offered.
     */
    private class Authenticator(private val context: Context) : AbstractAccountAuthenticator(context) {
        override fun addAccount(response: AccountAuthenticatorResponse, accountType: String, authTokenType: String?,
                                requiredFeatures: Array<out String>?, options: Bundle?): Bundle =
            Bundle().apply {
                putParcelable(AccountManager.KEY_INTENT, Intent(context, SignInActivity::class.java)
                    .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
                    .putExtras(options ?: Bundle()))
            }

        override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null
        override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null
        override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                                  options: Bundle?): Bundle? = null
        override fun getAuthTokenLabel(authTokenType: String?): String? = null
        override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                                       options: Bundle?): Bundle? = null
        override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle? = null
    }
}
