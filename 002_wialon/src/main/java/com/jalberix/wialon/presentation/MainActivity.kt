package com.jalberix.wialon.presentation

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.showNavigationApps
import javax.inject.Inject

/**
 * The launcher activity: it hosts the screens' router and the router laid over it (errors and
 * alerts, LoadErrorController at its root), follows the connection, and gives the controllers its
 * component, its messages and the views they keep between screens.
 */
class MainActivity : AppCompatActivity() {

    lateinit var component: ActivityComponent

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var unitTraceViewModel: UnitTraceViewModel

    @Inject
    lateinit var eventObservable: EventObservable

    val controllerEventManager = ControllerEventManager()

    // Views a controller keeps to reuse when it is made again, by the controller's view id
    val controllers = mutableMapOf<Int, MutableSet<View>>()

    private lateinit var router: Router
    private lateinit var lceRouter: Router

    private val loadError: LoadErrorController?
        get() = lceRouter.backstack.firstOrNull()?.controller as? LoadErrorController

    // A lost connection shows the "refreshing session" strip; its return hides it and tells the
    // screens, which reload.
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        private var lost = false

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
        component = App[this].component.activityComponent(ActivityModule(this), NavigatorModule(this))
        component.inject(this)
        unitTraceViewModel.init()
        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.controller_container)!!, savedInstanceState)
        lceRouter = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.lce_container)!!, savedInstanceState)
        if (!lceRouter.hasRootController()) lceRouter.setRoot(RouterTransaction.with(LoadErrorController()))
        appNavigator.initRouters(router, lceRouter)
        appNavigator.startApp()
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDestroy() {
        getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    @Deprecated("Conductor's routers handle back through the activity")
    override fun onBackPressed() {
        appNavigator.onBackPressed()
        if (!router.handleBack()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    fun showFullScreen(controller: Controller, withBackStack: Boolean = true) {
        if (withBackStack) {
            router.pushController(RouterTransaction.with(controller))
        } else {
            router.setRoot(RouterTransaction.with(controller))
        }
    }

    fun showError(message: String) {
        loadError?.showError(message)
    }

    fun hideError() {
        loadError?.hideError()
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun hideSoftKeyboard() = hideSoftKeyboard(this)

    fun showNavigationApps(latitude: Double, longitude: Double, zoom: Int) =
        showNavigationApps(this, latitude, longitude, zoom)
}
