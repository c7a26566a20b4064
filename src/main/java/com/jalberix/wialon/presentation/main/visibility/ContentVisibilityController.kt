/*
 * Hosts a Compose UI inside a Conductor controller, letting the user manage content visibility for
 * one of two content types chosen by a boolean flag. The flag is kept in the controller's args, so
 * it comes back when the controller is recreated from its bundle. Dependencies are injected when
 * the view is created, and the view model is then told which content type to show. A two-route
 * NavHost switches between the main screen and a mode screen; both render the same view model
 * state.
 */
package com.jalberix.wialon.presentation.main.visibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import javax.inject.Inject

class ContentVisibilityController : Controller {

    @Inject
    lateinit var viewModel: ContentVisibilityViewModel

    val component: ActivityComponent
        get() = (context as MainActivity).component

    private var isUnits = true

    lateinit var navHostController: NavHostController

    constructor(args: Bundle) : super(args) {
        // Restores the flag written by the boolean constructor when Conductor rebuilds the
        // controller from its saved args.
        isUnits = args.get(ARG_CONTENT_TYPE) as Boolean
    }

    constructor(isUnits: Boolean) : super() {
        this.isUnits = isUnits
        // Storing the flag in args lets the bundle constructor recover it after recreation.
        args.putBoolean(ARG_CONTENT_TYPE, isUnits)
    }

    /**
     * Resolved on each use from the current activity; reading it before the controller is attached
     * throws instead of returning null.
     */
    private val context
        get() = checkNotNull(activity) { "Controller is not attached to activity" }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Injection must run before viewModel is read just below, or the lateinit access throws.
        component.inject(this)
        return ComposeView(context)
            .apply {
                // Keeps the composition alive until the hosting view tree's lifecycle is
                // destroyed, not merely when the view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                viewModel.setViewState(isUnits)
                setContent {

                    WialonTheme {

                        // rememberNavController keeps the same instance across recompositions, so
                        // the field stays stable while the view exists.
                        navHostController = rememberNavController()
                        NavHost(navController = navHostController, startDestination = "main") {
                            // Back hides the keyboard and removes this whole controller from the
                            // router; saving moves to the mode route.
                            composable("main") {
                                ContentVisibilityScreen(
                                    uiState = viewModel.uiState.collectAsState().value,
                                    onUiEvent = viewModel::handleUiEvent,
                                    onBack = {
                                        hideSoftKeyboard(activity as MainActivity)
                                        router.popCurrentController()
                                    },
                                    onSaveAll = { navHostController.navigate("monitoring_mode") },
                                    onClearQuery = {
                                        hideSoftKeyboard((activity as MainActivity))
                                    }
                                )
                            }

                            // Its back action pops only the NavHost stack, returning to "main"
                            // inside this controller.
                            composable("monitoring_mode") {
                                VisibilityModeScreen(
                                    uiState = viewModel.uiState.collectAsState().value,
                                    handleUiEvent = viewModel::handleUiEvent,
                                    navigateBack = { navHostController.popBackStack() },
                                )
                            }
                        }

                    }
                }
            }
    }

    private var hasSearchChars = false

    companion object {
        private const val ARG_CONTENT_TYPE = ".arg_content_type"
    }
}
