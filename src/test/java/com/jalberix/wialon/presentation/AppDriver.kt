package com.jalberix.wialon.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.jalberix.wialon.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Drives MainActivity under Robolectric as a user would see it: starts it, lets its background
 * work and main looper run until a screen shows, and reads the screen.
 */
class AppDriver {
    val activityController: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)
    val activity: MainActivity get() = activityController.get()

    fun start(): AppDriver = apply { activityController.setup() }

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
