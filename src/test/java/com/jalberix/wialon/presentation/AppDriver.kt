package com.jalberix.wialon.presentation

import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Conductor
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import standin.signin.SignInActivity

/**
 * Drives MainActivity (started by [intent] when given) under Robolectric as a user would see it:
 * starts it, lets its background work and main looper run until a screen shows, and reads the
 * screen.
 */
class AppDriver(intent: Intent? = null) {
    val activityController: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, intent)
    val activity: MainActivity get() = activityController.get()

    /**
     * Starts the app, from the [saved] state of an activity that Android dropped if given. One app
     * runs at a time, as on a device: one still running is closed first.
     */
    fun start(saved: Bundle? = null): AppDriver = apply {
        close()
        running = this
        if (saved == null) activityController.setup() else activityController.setup(saved)
    }

    /** Starts the app and signs in as the seed's user from the sign-in screen, up to [screen]. */
    fun signedIn(screen: Class<out Controller> = RootController::class.java): AppDriver = start().apply {
        waitForScreen(SingleLoginController::class.java)
        click(R.id.loginButton)
        assertNull(signIn("demo", "demo-pass"))
        waitForScreen(screen)
    }

    companion object {
        private var running: AppDriver? = null

        /** The stand-in server's address that [serverFor] gave; the sign-in form's server unless a test names another. */
        private var serverUrl: String? = null

        /**
         * Closes the running app, so its updates stop and none of its flows reach a later test's
         * server; sign-in forms it asked for and nobody answered go with it.
         */
        fun close() {
            running?.takeIf { !it.activity.isDestroyed }?.activityController?.pause()?.stop()?.destroy()
            running = null
            shadowOf(Looper.getMainLooper()).idle()
            SignInAccountManager.requests.clear()
            awaitBackgroundWork()
        }

        /**
         * Waits (2 s at most) until no coroutine worker runs the app's code, so a use case the closed
         * app started (one that sets the account's server address, say) ends before the next test.
         */
        private fun awaitBackgroundWork() {
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(2)
            fun busy() = Thread.getAllStackTraces().any { (thread, stack) ->
                thread.name.startsWith("DefaultDispatcher-worker") && thread.state == Thread.State.RUNNABLE &&
                    stack.any { it.className.startsWith("com.jalberix.") }
            }
            while (busy() && System.nanoTime() < deadline) Thread.sleep(10)
        }

        /** Starts the stand-in server from [seed] and points the app at it, as the start command does. */
        fun serverFor(seed: String? = null): StandInServer = (seed?.let { StandInServer(it) } ?: StandInServer()).start().also {
            UrlSource.mainApiUrl = it.baseUrl
            serverUrl = it.baseUrl
            UrlSource.baseUrl = ""
            UrlSource.videoApiUrl = it.baseUrl.trimEnd('/')
        }
    }

    /**
     * Does what Android's account manager does when the app asks it to add an account: opens the
     * sign-in service's form with the app's options and signs in there. Returns the error the form
     * shows (the user then backs out of it), or null when the form added the account.
     */
    fun signIn(user: String, password: String, server: String? = null): String? {
        waitFor { SignInAccountManager.requests.isNotEmpty() }
        val request = SignInAccountManager.requests.poll() ?: error("the app asked for no account: ${describe()}")
        val form = Robolectric.buildActivity(SignInActivity::class.java, Intent().putExtras(request.options)).setup().get()
        val fields = views(form.window.decorView).filterIsInstance<EditText>()
        (server ?: serverUrl)?.let { fields[0].setText(it) }
        fields[1].setText(user)
        fields[2].setText(password)
        views(form.window.decorView).first { it is TextView && it.text == "Sign in" }.performClick()
        val error = views(form.window.decorView).last() as TextView
        check(waitFor { form.isFinishing || error.text.isNotEmpty() }) { "the sign-in form did not answer" }
        if (!form.isFinishing) {
            request.result.completeExceptionally(OperationCanceledException())
            return error.text.toString()
        }
        val type = activity.getString(R.string.account_type)
        val account = AccountManager.get(activity).getAccountsByType(type).last()
        request.result.complete(Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
        })
        return null
    }

    /** Taps the view with [id] once it shows anywhere on the screen. */
    fun click(id: Int) {
        var target: View? = null
        check(waitFor { target = views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }; target != null }) {
            "no view ${activity.resources.getResourceEntryName(id)}: ${describe()}"
        }
        target!!.performClick()
    }

    /** Taps the text [text] (its nearest clickable view) once it shows, in a dialog on top of the screen first. */
    fun click(text: String) {
        var target: View? = null
        val windows = { ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView }
        check(waitFor { target = windows().flatMap(::views).firstOrNull { it is TextView && it.text == text && it.isShown }; target != null }) {
            "no text '$text': ${describe()}"
        }
        var view = target!!
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())


    /** The screens' router and the router laid over it, as MainActivity attached them. */
    val router: Router get() = routerOf(R.id.controller_container)
    val lceRouter: Router get() = routerOf(R.id.lce_container)

    private fun routerOf(id: Int): Router =
        Conductor.attachRouter(activity, activity.findViewById<ViewGroup>(id), null)

    fun top(): Controller? = router.backstack.lastOrNull()?.controller

    /**
     * Runs the main looper as time passes (its clock advances with each step, so delayed work runs),
     * and lets the IO work proceed, until [done] holds or the time is up.
     */
    fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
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

    /**
     * On a unit's screen: opens its History page, taps the day [day] of the day strip (1 is
     * yesterday) and returns the page once that day's events are shown.
     */
    fun historyDay(day: Int = 1): View {
        click(activity.getString(R.string.history))
        val page = { (top() as? UnitController)?.childRouters?.flatMap { it.backstack }?.map { it.controller }?.filterIsInstance<UnitHistoryController<*>>()?.firstOrNull()?.view }
        // The day list, then the events list
        val lists = { page()?.let { views(it).filterIsInstance<RecyclerView>() }.orEmpty() }
        val loaded = { page()?.let { v -> views(v).filterIsInstance<ProgressBar>().none { it.isShown } } == true }
        check(waitFor { loaded() && lists().firstOrNull()?.findViewHolderForAdapterPosition(day) != null }) { describe() }
        lists().first().findViewHolderForAdapterPosition(day)!!.itemView.performClick()
        check(waitFor(30_000) { loaded() && lists()[1].let { it.childCount > 0 && !it.isLayoutRequested } }) { describe() }
        return page()!!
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

// ---- Compose screens, read and tapped through their semantics ----

fun composeNodes(driver: AppDriver): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
    // The layout pass Compose asks for (lists, tabs) runs before the user sees a screen; Robolectric does not run it on its own.
    driver.views(driver.activity.window.decorView).filterIsInstance<ViewRootForTest>()
        .forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    return out
}

fun composeTexts(driver: AppDriver) =
    composeNodes(driver).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** The Compose node showing [text] (a row, or the text field labelled [text]) or its nearest ancestor matching [has]. */
fun composeNode(driver: AppDriver, text: String, has: (SemanticsNode) -> Boolean): SemanticsNode {
    var found: SemanticsNode? = null
    check(driver.waitFor {
        found = composeNodes(driver).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, ignoreCase = true) } == true }
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull(has) }
        found != null
    }) { "no compose node '$text': ${composeTexts(driver)}" }
    return found!!
}

fun composeClick(driver: AppDriver, text: String) {
    composeNode(driver, text) { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    driver.waitFor(200) { false }
}

fun composeType(driver: AppDriver, label: String, value: String) {
    composeNode(driver, label) { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    driver.waitFor(200) { false }
}

/** Taps the top bar's done icon: the last button holding only an icon (the first one, with [back], is the back arrow). */
fun composeDone(driver: AppDriver, back: Boolean = false) {
    composeNodes(driver).filter { n ->
        n.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsActions.OnClick in n.config &&
            n.children.isNotEmpty() && n.children.all { it.config.getOrNull(SemanticsProperties.Role) == Role.Image }
    }.let { if (back) it.first() else it.last() }.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Calls [svc] with [params] on the stand-in server as another client signed in as the seed's user. */
fun StandInServer.call(svc: String, params: String): JsonElement {
    fun post(path: String, form: String) = (URL(baseUrl + path).openConnection() as HttpURLConnection).run {
        doOutput = true
        outputStream.use { it.write(form.toByteArray()) }
        inputStream.use { JsonParser.parseString(String(it.readBytes())) }
    }
    val token = post("oauth/token", "login=demo&password=demo-pass").asJsonObject["access_token"].asString
    val sid = post("wialon/ajax.html", "svc=token/login&params=" + URLEncoder.encode("{\"token\":\"$token\"}", "UTF-8")).asJsonObject["eid"].asString
    return post("wialon/ajax.html", "svc=$svc&sid=$sid&params=" + URLEncoder.encode(params, "UTF-8"))
}

/**
 * Robolectric's account manager answers an add-account request at once with a made-up account;
 * this one keeps the request open until the sign-in form is done, as Android does.
 */
@Implements(AccountManager::class)
class SignInAccountManager : ShadowAccountManager() {
    class Request(val options: Bundle, val result: CompletableFuture<Bundle> = CompletableFuture())

    companion object {
        val requests = LinkedBlockingQueue<Request>()
    }

    @Implementation
    override fun addAccount(accountType: String, authTokenType: String?, requiredFeatures: Array<String>?, addAccountOptions: Bundle?,
                            activity: Activity?, callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> {
        val request = Request(addAccountOptions ?: Bundle()).also { requests += it }
        return object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = request.result.cancel(mayInterruptIfRunning)
            override fun isCancelled() = request.result.isCancelled
            override fun isDone() = request.result.isDone
            override fun getResult(): Bundle = unwrap { request.result.get() }
            override fun getResult(timeout: Long, unit: TimeUnit?): Bundle = unwrap { request.result.get(timeout, unit) }
            private fun unwrap(get: () -> Bundle): Bundle = try { get() } catch (e: ExecutionException) { throw e.cause!! }
        }
    }
}

/** Calls the stand-in server's API [svc] as the app does, in the session [sid] if one is given. */
fun StandInServer.ajax(svc: String, params: String, sid: String? = null): JsonElement {
    val body = "params=" + URLEncoder.encode(params, "UTF-8") + (sid?.let { "&sid=$it" } ?: "")
    val connection = URL(baseUrl + "wialon/ajax.html?svc=$svc").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    connection.outputStream.use { it.write(body.toByteArray()) }
    return connection.inputStream.use { JsonParser.parseString(String(it.readBytes())) }
}

/** A session of its own on the stand-in server, signed in with the first token of [seed]'s user. */
fun StandInServer.sessionOf(seed: String): String {
    val token = JsonParser.parseString(seed).asJsonObject.getAsJsonObject("user").getAsJsonArray("tokens")[0].asJsonObject["h"].asString
    return ajax("token/login", "{\"token\":\"$token\"}").asJsonObject["eid"].asString
}
