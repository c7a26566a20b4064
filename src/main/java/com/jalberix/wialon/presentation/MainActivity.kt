/*
 * Builds the activity's dependency component, injects into this activity, and attaches two
 * Conductor routers to the two containers of the layout. It then hands both routers to the
 * injected navigator and starts the app through it. Three things then drive side effects: router
 * changes, the settings-update event and the default network callback. They set the keep-screen-on
 * flag, open the notifications tab for a tapped push, and show or hide the no-connection strip,
 * sending an event when the connection returns. Everything registered in onCreate is released in
 * onDestroy.
 */
package com.jalberix.wialon.presentation

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.showNavigationApps
import com.jalberix.wialon.pushes.HandleNotification
import javax.inject.Inject

/**
 * The launcher activity: it hosts the screens' router and the router laid over it (errors and
 * alerts, LoadErrorController at its root), follows the connection, and gives the controllers its
 * component, its messages and the views they keep between screens.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Built in onCreate before inject runs; like any lateinit property, reading it earlier throws.
     */
    lateinit var component: ActivityComponent

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var unitTraceViewModel: UnitTraceViewModel

    @Inject
    lateinit var eventObservable: EventObservable

    @Inject
    lateinit var eventSubscriber: EventSubscriber

    @Inject
    lateinit var loadSettings: LoadSettings

    /**
     * Holds the id the settings subscription returns in onCreate, which onDestroy passes back to
     * unsubscribe; it stays empty until onCreate runs.
     */
    private var settingsSubscriberId = ""

    val controllerEventManager = ControllerEventManager()

    // Views a controller keeps to reuse when it is made again, by the controller's view id
    val controllers = mutableMapOf<Int, MutableSet<View>>()

    /**
     * router holds the screens; lceRouter sits in its own container over them, and onCreate gives
     * it a LoadErrorController root.
     */
    private lateinit var router: Router
    private lateinit var lceRouter: Router

    /**
     * Null when the overlay router's bottom entry is not a LoadErrorController, so the calls made
     * through it are skipped instead of failing.
     */
    private val loadError: LoadErrorController?
        get() = lceRouter.backstack.firstOrNull()?.controller as? LoadErrorController

    // A lost connection shows the "refreshing session" strip; its return hides it and tells the
    // screens, which reload.
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Set by onLost so that onAvailable sends CONNECTIVITY_RESTORED only after a real loss,
        // not for the network reported right after registration.
        private var lost = false

        // Network callbacks are delivered off the main thread, so both handlers post to the UI
        // thread before touching views or notifying listeners.
        override fun onLost(network: Network) = runOnUiThread {
            lost = true
            loadError?.showNoConnection(true)
        }

        override fun onAvailable(network: Network) = runOnUiThread {
            loadError?.showNoConnection(false)
            if (lost) eventObservable.notify(Event.CONNECTIVITY_RESTORED)
            lost = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The component comes from the application's component together with this activity, and it
        // must exist before inject fills the lateinit fields.
        component = App[this].component.activityComponent(ActivityModule(this), NavigatorModule(this))
        component.inject(this)
        unitTraceViewModel.init()
        // Passing savedInstanceState lets Conductor rebuild both back stacks after recreation; the
        // !! throws if activity_main lacks either container id.
        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.controller_container)!!, savedInstanceState)
        lceRouter = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.lce_container)!!, savedInstanceState)
        // After recreation the restored overlay stack already has its root, so the root is only
        // set on a fresh start.
        if (!lceRouter.hasRootController()) lceRouter.setRoot(RouterTransaction.with(LoadErrorController()))
        // The navigator gets both routers before startApp is called.
        appNavigator.initRouters(router, lceRouter)
        appNavigator.startApp()
        // The signed-in user's root screen gets the screen timeout mode and the notification a
        // tapped push names.
        router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
            override fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {}

            // Runs every time a transition to RootController finishes, whether pushed or popped
            // back to, so the timeout flag is reapplied and a pending push is shown.
            override fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
                if (to is RootController) {
                    applyScreenTimeout()
                    showPushedNotification(to)
                }
            }
        })
        settingsSubscriberId = eventSubscriber.subscribe(Event.SETTINGS_UPDATE) { applyScreenTimeout() }
        // Registered after the overlay root exists, so loadError can already resolve when the
        // first callback arrives.
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDestroy() {
        // Releases what onCreate registered, so a destroyed activity gets no further settings or
        // network callbacks.
        eventSubscriber.unsubscribe(settingsSubscriberId)
        getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    /** A push tapped while the app runs: the root screen (back on top) opens the notification's history. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // showPushedNotification reads the activity's current intent, so the new intent replaces
        // the launch one before the check.
        setIntent(intent)
        if (!intent.hasExtra(HandleNotification.KEY_NOTIFICATION_NAME)) return
        // Without a RootController at the bottom of the stack, the push is ignored.
        val root = router.backstack.firstOrNull()?.controller as? RootController ?: return
        // With other screens on top, popToRoot completes a change to RootController, and the
        // change listener then opens the tab. For example, a stack of 3 is popped to the root,
        // onChangeCompleted(to = root) fires, and showPushedNotification runs. With only the root
        // on the stack, the tab opens at once.
        if (router.backstackSize > 1) router.popToRoot() else showPushedNotification(root)
    }

    // Mode 1 of the settings' screen timeout keeps the screen on; mode 0 leaves it to the system.
    private fun applyScreenTimeout() = loadSettings.execute { result ->
        result.either({}) { settings ->
            if (settings.blockScreenMode == 1) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // The notifications tab, built anew (a list of items does that), takes the name from the intent.
    private fun showPushedNotification(root: RootController) {
        // Called on every completed change to RootController, so the current intent's extra
        // decides each time whether the notifications tab opens.
        if (intent.hasExtra(HandleNotification.KEY_NOTIFICATION_NAME)) root.changeTab(RootController.MENU_NOTIFICATIONS, emptyList())
    }

    @Deprecated("Conductor's routers handle back through the activity")
    override fun onBackPressed() {
        appNavigator.onBackPressed()
        // appNavigator sees every back press first; the default back handling runs only when the
        // screens' router has nothing to pop.
        if (!router.handleBack()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /**
     * With withBackStack, the controller is pushed so that back returns to the current screen;
     * with false, it replaces the whole stack as its new root.
     */
    fun showFullScreen(controller: Controller, withBackStack: Boolean = true) {
        if (withBackStack) {
            router.pushController(RouterTransaction.with(controller))
        } else {
            router.setRoot(RouterTransaction.with(controller))
        }
    }

    /**
     * showError and hideError forward to the overlay's LoadErrorController and do nothing when it
     * is absent.
     */
    fun showError(message: String) {
        loadError?.showError(message)
    }

    fun hideError() {
        loadError?.hideError()
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Both helpers delegate to the top-level functions of the same names, passing this activity as
     * context.
     */
    fun hideSoftKeyboard() = hideSoftKeyboard(this)

    fun showNavigationApps(latitude: Double, longitude: Double, zoom: Int) =
        showNavigationApps(this, latitude, longitude, zoom)
}
