/*
 * Hosts the unit-editing UI as a Conductor controller whose single ComposeView runs its own
 * navigation graph: a "unit" route for the edit form and an "icon" route for picking an icon. The
 * unit arrives through the constructor and is mirrored into the args bundle so the bundle
 * constructor can rebuild the controller. On view creation, dependencies are injected, the promo
 * balloon is built and the view model is seeded with the unit. Both routes then collect the same
 * view-model state. The icon route triggers a promo check that, once answered, is not repeated
 * until the next view creation.
 */
package com.jalberix.wialon.presentation.main.units.unitedit

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.domain.interactor.IsNeedToShowIconTooltip
import com.jalberix.wialon.domain.interactor.SetDoNotShowIconTooltip
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.main.units.unitedit.icons.UnitIconScreen
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.views.PromoView
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayEmpty
import javax.inject.Inject

class UnitEditController(
    private val unit: UnitModel,
) : Controller() {
    /**
     * Bundle constructor used when the controller is recreated from its saved args; it throws if
     * the unit entry is missing.
     */
    constructor(args: Bundle) : this(
        args.getParcelable<UnitModel>(ARG_UNIT) ?: throw IllegalStateException("Argument is not initialized")
    )

    init {
        // Writing the unit into args lets the bundle constructor recover it after recreation; the
        // key must match the one read above.
        args.putParcelable(ARG_UNIT, unit)
    }

    /**
     * Read from the current activity on each use, because activity is null until the controller
     * is attached and changes when it is recreated; reading this before attachment throws.
     */
    private val context: Activity
        get() = activity ?: throw IllegalStateException("Controller is not attached to activity")
    /**
     * Only works when the host activity is MainActivity; any other host fails with a
     * ClassCastException.
     */
    val component: ActivityComponent
        get() = (context as MainActivity).component

    @Inject
    lateinit var viewModel: UnitEditViewModel

    @Inject
    lateinit var isNeedToShowIconPromo: IsNeedToShowIconTooltip

    @Inject
    lateinit var setDoNotShowIconTooltip: SetDoNotShowIconTooltip

    /**
     * Limits the promo check to one answered lookup per view; preparePromoForIcons resets it to
     * true.
     */
    var showPromoForIcons = true
    var promoForIcons: Balloon? = null

    lateinit var navHostController: NavHostController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Must run first, because the view model and both use cases are lateinit and are used by
        // the steps below.
        component.inject(this)
        preparePromoForIcons()
        val view = ComposeView(context).apply {
            // Ties disposal of the composition to destruction of the view tree's lifecycle rather
            // than to detaching the view from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        // Seeds the state before setContent starts collecting it, so the first frame already
        // reflects this unit.
        viewModel.setViewState(unit)

        view.setContent {
            WialonTheme {
                // rememberNavController keeps the same instance across recompositions, so this
                // reassignment does not reset the back stack; handleBack can only read it after
                // the content has composed once.
                navHostController = rememberNavController()

                NavHost(navHostController, startDestination = "unit") {
                    composable("unit") {
                        val state = viewModel.uiState.collectAsState().value
                        val handleUnitUiEvent = viewModel::handleUiEvent
                        UnitEditScreen(
                            uiState = state,
                            navigateBack = { savedState ->
                                (activity as MainActivity).apply {
                                    // A missing resources object yields an empty message instead
                                    // of skipping the call.
                                    if (savedState == SavedState.SAVED_SUCCESSFULLY) showMessage(
                                        view.resources?.getString(R.string.btn_saved) ?: ""
                                    )
                                    if (savedState == SavedState.ERROR) showError(view.resources?.getString(R.string.settings_changes_warning_message) ?: "")
                                    hideSoftKeyboard(this)
                                    // Pops this whole controller after any message is shown and
                                    // the keyboard is hidden.
                                    router.popCurrentController()
                                }
                            },
                            handleUiEvent = handleUnitUiEvent,
                            unit = unit,
                            onSelectIconClick = {
                                navHostController.navigate("icon")
                            }
                        )
                    }
                    composable("icon") {
                        val state = viewModel.uiState.collectAsState().value
                        UnitIconScreen(
                            state = state,
                            onUiEvent = viewModel::handleUiEvent,
                            onBackAction = {
                                navHostController.popBackStack()
                            }
                        )
                        // Runs on every composition of the icon route; the flag keeps the lookup
                        // from repeating once it has returned a result.
                        showPromoIfNeeded()
                    }
                }
            }
        }

        return view
    }

    override fun handleBack(): Boolean {
        // Back on the icon route returns to the unit route and consumes the event; otherwise false
        // lets the router handle it.
        if (navHostController.currentDestination?.route == "icon") {
            navHostController.navigateUp()
            return true
        }
        return false
    }

    private fun showPromoIfNeeded() {
        if (showPromoForIcons)
            isNeedToShowIconPromo.execute {
                // A left result is ignored and leaves the flag true, so the next composition asks
                // again; a right result clears it whether or not the balloon is shown.
                it.either(
                    {},
                    { isNeedToShow ->
                        if (isNeedToShow) {
                            // Centered on the controller's root view; nothing happens if the view
                            // is gone or the balloon was never built.
                            view?.let { anchor -> promoForIcons?.showAtCenter(anchor) }
                        }
                        showPromoForIcons = false
                    }
                )
            }
    }

    private fun preparePromoForIcons() {
        // Without an attached activity, no balloon is built and promoForIcons stays null.
        val currentActivity = activity ?: return
        showPromoForIcons = true
        val promo = "${resources?.getString(R.string.icon_promo)}\n"
        val promoView = PromoView(promo, currentActivity) {
            promoForIcons?.dismiss()
            // The promo's action both closes the balloon and records that the tooltip should not
            // appear again.
            setDoNotShowIconTooltip.execute {}
        }
        // Falls back to 0 when resources are unavailable, which selects the full-width branch
        // below.
        val displaySize = resources?.displayMetrics?.widthPixels ?: 0
        Balloon.Builder(currentActivity)
            .setLayout(promoView)
            .setMarginLeft(currentActivity.resources.getDimension(R.dimen.default_margin).toInt())
            .setMarginRight(currentActivity.resources.getDimension(R.dimen.default_margin).toInt())
            .setHeight(BalloonSizeSpec.WRAP)
            .setIsVisibleArrow(false)
            .setIsVisibleOverlay(true)
            .setOverlayColor(ContextCompat.getColor(currentActivity, R.color.black_50_opacity))
            .setOverlayShape(BalloonOverlayEmpty)
            .setDismissWhenTouchOutside(false)
            .setDismissWhenOverlayClicked(false)
            .apply {
                // Wide displays get a fixed width of 440, narrower ones span the full width; for
                // example, if dpToPx(440f) returns 1320, a 1080-pixel-wide display uses ratio 1f.
                if (displaySize > dpToPx(440f)) setWidth(440) else setWidthRatio(1f)
            }
            .build().also {
                promoForIcons = it
            }
    }

    companion object {
        const val TAG = "UnitEditController"
        /**
         * Bundle key shared by the init block and the bundle constructor.
         */
        private const val ARG_UNIT = "unit"
    }
}
