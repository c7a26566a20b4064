/*
 * Shows the password change screen as a Conductor controller whose view is a Compose UI. When the
 * view is created, the controller injects its fields from the activity's component and clears the
 * view model's UI state. It then sets Compose content that reads state from the view model and
 * sends user input back to it as events. Callbacks passed to the screen hide the keyboard, pop
 * this controller, show snackbars, or run the logout interactor and go to the accounts list.
 */
package com.jalberix.wialon.presentation.settings.passwordchange

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.domain.interactor.auth.ChangeToken
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.support.common.showSnackbar
import com.jalberix.wialon.presentation.support.hideSoftKeyboard

import javax.inject.Inject

class PasswordChangeController : Controller() {

    /**
     * Resolved on each use from the current activity, so it must not be read before the controller
     * is attached; otherwise checkNotNull throws.
     */
    private val context: Activity
        get() = checkNotNull(activity) { "Controller is not attached to activity" }

    /**
     * Casts the attached activity to MainActivity, so this controller works only when MainActivity
     * hosts it. Reading it while detached throws through context.
     */
    val component: ActivityComponent
        get() = (context as MainActivity).component

    /**
     * Both injected fields are set in onCreateView. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var logout: ChangeToken

    @Inject
    lateinit var viewModel: PasswordChangeViewModel

    companion object {
        const val TAG = "PasswordChangeController"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Must come before clearUiState, because the view model only exists after injection.
        component.inject(this@PasswordChangeController)
        // Runs on each view creation, before the content starts collecting uiState.
        viewModel.clearUiState()

        val view = ComposeView(context)
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is merely detached.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // collectAsState recomposes the screen on each new uiState value. Every callback except
        // onUiEvent hides the soft keyboard first. Only changeScreen, logout and showFailure pop
        // this controller. showSuccess leaves the controller in place and shows its snackbar on
        // this view.
        view.setContent {
            WialonTheme {
                PasswordChangeScreen(
                    uiState = viewModel.uiState.collectAsState().value,
                    onUiEvent = viewModel::handleUiEvent,
                    hideKeyboard = {
                        (view.context as MainActivity).hideSoftKeyboard()
                    },
                    changeScreen = {
                        (view.context as MainActivity).hideSoftKeyboard()
                        router.popCurrentController()
                    },
                    showSuccess = {
                        (view.context as MainActivity).hideSoftKeyboard()
                        val text = activity?.getString(R.string.password_change_success) ?: ""
                        showSnackbar(
                            view, text,
                            backgroundTint = 2131099691
                        )
                    },
                    logout = {
                        (view.context as MainActivity).hideSoftKeyboard()
                        // The snackbar goes on the screens' container, which stays once this
                        // screen is popped.
                        val container = view.parent as View
                        router.popCurrentController()

                        val text = activity?.getString(R.string.error_unauthorized) ?: ""
                        showSnackbar(
                            container, text,
                            backgroundTint = R.color.historyMessageDangerColor
                        )

                        logout.execute { (view.context as MainActivity).appNavigator.goToAccountsList() }
                    },
                    showFailure = {
                        (view.context as MainActivity).hideSoftKeyboard()
                        val container = view.parent as View
                        router.popCurrentController()

                        val text = activity?.getString(R.string.password_change_failure) ?: ""
                        showSnackbar(
                            container, text,
                            backgroundTint = 2131099691
                        )
                    }
                )
            }
        }

        // The ComposeView itself becomes the controller's view.
        return view
    }
}
