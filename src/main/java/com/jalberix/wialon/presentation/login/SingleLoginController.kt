/*
 * Shows the single-login screen. Its button requests adding an account and marks the view state as
 * logging, and its help link opens the help view. A tryLogin call only sets a flag. The next
 * onAttach clears that flag and calls login, which asks the presenter for the login screen as an
 * active login. A successful login goes to the root screen.
 */
package com.jalberix.wialon.presentation.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.jalberix.wialon.databinding.ControllerSingleLoginBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.visible

class SingleLoginController :
        BaseViewStateController<SingleLoginContract.ContractView,
                SingleLoginContract.Presenter,
                SingleLoginViewState>(),
        SingleLoginContract.ContractView {

    /**
     * The cast requires the component's loginPresenter to also implement
     * SingleLoginContract.Presenter. Otherwise, creating the presenter throws ClassCastException.
     */
    override fun createPresenter(): SingleLoginContract.Presenter = component.loginPresenter as SingleLoginContract.Presenter
    override fun createViewState() = SingleLoginViewState()

    private lateinit var binding: ControllerSingleLoginBinding
    /**
     * Set by tryLogin and consumed in onAttach, so a requested login waits until the view is
     * attached and runs once per request.
     */
    private var isRestored: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerSingleLoginBinding.inflate(inflater, container, false)

        // Both calls run inside ifNetworkAvailable's block, so the view state turns to logging
        // right after addAccount is requested.
        binding.loginButton.setOnClickListener { ifNetworkAvailable {
            presenter.addAccount()
            viewState?.setStateLogging()
        } }

        // Hides the greeting text and swaps which of the two logos is displayed.
        setVisible(false, binding.helloTextView)
        binding.wialonLogoImageView.invisible()
        binding.witelabelLogoImageView.visible()

        binding.helpLink.setOnClickListener {
            presenter.goToHelpView()
        }

        return binding.root
    }

    // Asks for an auth hash and logs in with it
    private fun showAuthHashDialog(view: View) : Boolean {
        // Both the builder and the EditText use activity!!, so this throws when the controller has
        // no activity.
        val builder = AlertDialog.Builder(activity!!)
        val input = EditText(activity!!)
        builder.setTitle("Enter AuthHash")
        builder.setView(input)
        // The typed text is read only when the positive button is pressed, and it is passed
        // unchanged as the auth hash.
        builder.setPositiveButton("ook") {p0: DialogInterface, p1:Int -> presenter.loginWithAuthHash(input.text.toString()) }
        builder.show()

        return true
    }

    override fun onNewViewStateInstance() {
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
    }

    override fun onAttach(view: View) {

        super.onAttach(view)
        // The flag is cleared before calling login, so a later attach does not start the login
        // again.
        if(isRestored) {
            isRestored = false
            login()
        }

    }

    override fun onLoginSuccess() {
        presenter.goToRoot()
    }

    /**
     * Passing true marks this as an active login request.
     */
    override fun login() = presenter.goToLoginScreen(true)

    override fun tryLogin() {
        isRestored = true
    }

    override fun onAccountNotAdded() {
    }


    override fun onLoginFailure() {
    }

}
