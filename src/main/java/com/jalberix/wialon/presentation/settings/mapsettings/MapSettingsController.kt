/*
 * Shows map settings as a Compose screen inside a Conductor controller. onCreateView first injects
 * the view model through the MainActivity component and then hosts MapSettingsScreen in a
 * ComposeView. The back callback hides the keyboard and pops this controller. isFromMap is handed
 * to the screen unchanged.
 */
package com.jalberix.wialon.presentation.settings.mapsettings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import javax.inject.Inject

class MapSettingsController(private val isFromMap: Boolean = false): Controller() {

    /**
     * Set only by the inject call in onCreateView, so reading it before the first view is created
     * throws.
     */
    @Inject
    lateinit var mapSettingsViewModel: MapSettingsViewModel

    /**
     * Casts the attached activity, so any host other than MainActivity throws ClassCastException.
     */
    val component: ActivityComponent
        get() = (context as MainActivity).component

    /**
     * Resolved on each use from the current activity; touching it before attach throws.
     */
    private val context: Activity
        get() = this.activity ?: throw IllegalStateException("Controller is not attached to activity")

    /**
     * Ignores the Bundle, so a restored instance always has isFromMap false.
     */
    constructor(args: Bundle) : this()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        component.inject(this@MapSettingsController)

        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                WialonTheme {
                    MapSettingsScreen(onGoBackClick = {
                        (this.context as MainActivity).hideSoftKeyboard()
                        this@MapSettingsController.router.popCurrentController()
                    }, mapSettingsViewModel, isFromMap)
                }
            }
        }
    }

    companion object {
        const val TAG = "MapSettingsController"
    }
}
