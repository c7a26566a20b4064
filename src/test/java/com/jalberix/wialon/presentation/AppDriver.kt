package com.jalberix.wialon.presentation

import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.jalberix.wialon.R
import com.jalberix.wialon.data.repository.account.AccountDataRepository
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.signin.SignInActivity

/**
 * Drives MainActivity under Robolectric as a user would see it: starts it, lets its background
 * work and main looper run until a screen shows, and reads the screen.
 */
class AppDriver {
    val activityController: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)
    val activity: MainActivity get() = activityController.get()

    fun start(): AppDriver = apply {
        shadowOf(AccountManager.get(activity)).addAuthenticator(activity.getString(R.string.account_type))
        activityController.setup()
    }

    /**
     * Does what Android's account manager does when the app asks it to add an account: opens the
     * sign-in service's form, signs in there and hands the new account back to the app. Returns
     * the error the form shows, or null when the account was added.
     */
    fun signIn(user: String, password: String): String? {
        val accountManager = AccountManager.get(activity)
        val accounts = shadowOf(accountManager)
        check(waitFor { accounts.peekNextAddAccountOptions() != null }) { "the app asked for no account: ${describe()}" }
        val form = Robolectric.buildActivity(SignInActivity::class.java, Intent().putExtras(accounts.nextAddAccountOptions))
            .setup().get()
        val fields = inputs(form.window.decorView)
        fields[1].setText(user)
        fields[2].setText(password)
        views(form.window.decorView).first { it is TextView && it.text == "Sign in" }.performClick()
        val error = views(form.window.decorView).last() as TextView
        check(waitFor { form.isFinishing || error.text.isNotEmpty() }) { "the sign-in form did not answer" }
        if (!form.isFinishing) return error.text.toString()
        // The form added the account itself; the account manager stand-in of Robolectric hands it
        // to the waiting app only through its own addAccount, so the account is added there again.
        val type = activity.getString(R.string.account_type)
        val account = accountManager.getAccountsByType(type).last()
        val token = accountManager.peekAuthToken(account, type)
        val server = accountManager.getUserData(account, AccountDataRepository.KEY_SERVER_URL)
        accountManager.removeAccountExplicitly(account)
        accounts.addAccount(account)
        accountManager.setUserData(account, AccountDataRepository.KEY_SERVER_URL, server)
        accountManager.setAuthToken(account, type, token)
        return null
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun inputs(view: View): List<EditText> = views(view).filterIsInstance<EditText>()

    /** The screens' router and the router laid over it, as MainActivity attached them. */
    val router: Router get() = routerOf(R.id.controller_container)
    val lceRouter: Router get() = routerOf(R.id.lce_container)

    private fun routerOf(id: Int): Router =
        Conductor.attachRouter(activity, activity.findViewById<ViewGroup>(id), null)

    fun top(): Controller? = router.backstack.lastOrNull()?.controller

    /** Runs the main looper, and lets the IO work proceed, until [done] holds or the time is up. */
    fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits until a controller of [type] is on top of the screens' router, and returns it. */
    fun <T : Controller> waitForScreen(type: Class<T>, timeoutMs: Long = 15_000): T {
        check(waitFor(timeoutMs) { type.isInstance(top()) && top()?.view != null }) {
            "expected ${type.simpleName}, shows ${describe()}"
        }
        return type.cast(top())
    }

    /** The screens on both routers and the texts shown, as one readable block. */
    fun describe(): String {
        val sb = StringBuilder()
        sb.append("screen: ").append(router.backstack.joinToString(" > ") { it.controller.javaClass.simpleName })
        lceRouter.backstack.takeIf { it.isNotEmpty() }?.let { stack ->
            sb.append("  | over it: ").append(stack.joinToString(" > ") { it.controller.javaClass.simpleName })
        }
        texts(activity.window.decorView).forEach { sb.append("\n  ").append(it) }
        return sb.toString()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
