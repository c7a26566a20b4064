/*
 * Stand-in for the sign-in screen of the sign-in service (see SignInService): a plain form that
 * posts the user name and password to "<server>/oauth/token" of the stand-in server and stores
 * the token it answers in an account of the app's type.
 */
package standin.signin

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.account.AccountDataRepository
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

class SignInActivity : Activity() {
    private var response: AccountAuthenticatorResponse? = null
    private var result: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        response = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        response?.onRequestContinued()
        val server = EditText(this).apply { hint = "Server"; setText(UrlSource.getMainApiUrl()) }
        val user = EditText(this).apply {
            hint = "User name"
            setText(intent.getStringExtra(AccountDataRepository.KEY_USER_NAME)?.substringBefore("\\"))
        }
        val password = EditText(this).apply {
            hint = "Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val error = TextView(this)
        val signIn = Button(this).apply { text = "Sign in" }
        signIn.setOnClickListener {
            val serverUrl = server.text.toString().trim()
            val userName = user.text.toString().trim()
            val pass = password.text.toString()
            Thread {
                val token = runCatching { requestToken(serverUrl, userName, pass) }.getOrNull()
                runOnUiThread {
                    if (token == null) error.text = "Wrong user name or password" else addAccount(serverUrl, userName, token)
                }
            }.start()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(server, user, password, signIn, error).forEach { addView(it) }
        })
    }

    /**
     * The token, or null when the server refuses the user name and password.
     */
    private fun requestToken(server: String, userName: String, password: String): String? {
        val connection = URL(server.trimEnd('/') + "/oauth/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        val form = "login=" + URLEncoder.encode(userName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
        connection.outputStream.use { it.write(form.toByteArray()) }
        val reply = JSONObject(connection.inputStream.use { String(it.readBytes()) })
        return reply.optString("access_token").ifEmpty { null }
    }

    /**
     * An account is named "<user name>\<server host>"; signing in again to one keeps it and
     * replaces its token.
     */
    private fun addAccount(server: String, userName: String, token: String) {
        val accountType = getString(R.string.account_type)
        val account = Account(userName + "\\" + Uri.parse(server).authority, accountType)
        val accountManager = AccountManager.get(this)
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setUserData(account, AccountDataRepository.KEY_SERVER_URL, server)
        accountManager.setAuthToken(account, accountType, token)
        result = Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
        }
        finish()
    }

    override fun finish() {
        response?.let { r -> result?.let { r.onResult(it) } ?: r.onError(AccountManager.ERROR_CODE_CANCELED, "canceled") }
        response = null
        super.finish()
    }
}
