package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.showNavigationApps
import javax.inject.Inject

/**
 * The launcher activity: it hosts the screens' router and the router laid over it (alerts), and
 * gives the controllers its component, its messages and the views they keep between screens.
 */
class MainActivity : AppCompatActivity() {

    lateinit var component: ActivityComponent

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var unitTraceViewModel: UnitTraceViewModel

    val controllerEventManager = ControllerEventManager()

    // Views a controller keeps to reuse when it is made again, by the controller's view id
    val controllers = mutableMapOf<Int, MutableSet<View>>()

    private lateinit var router: Router
    private lateinit var errorText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        errorText = findViewById(R.id.error_text)
        component = App[this].component.activityComponent(ActivityModule(this), NavigatorModule(this))
        component.inject(this)
        unitTraceViewModel.init()
        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.controller_container), savedInstanceState)
        val lceRouter = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.lce_container), savedInstanceState)
        appNavigator.initRouters(router, lceRouter)
        appNavigator.startApp()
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
            router.replaceTopController(RouterTransaction.with(controller))
        }
    }

    fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    fun hideError() {
        errorText.visibility = View.GONE
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun hideSoftKeyboard() = hideSoftKeyboard(this)

    fun showNavigationApps(latitude: Double, longitude: Double, zoom: Int) =
        showNavigationApps(this, latitude, longitude, zoom)
}
