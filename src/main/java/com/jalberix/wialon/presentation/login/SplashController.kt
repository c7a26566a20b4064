/*
 * Hosts the splash screen and routes startup. With a non-empty auth hash it logs in directly;
 * otherwise it asks the presenter whether this is the first start and reports the font scale.
 * Callbacks from the presenter come back as navigation requests that carry the first-start flag.
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support._inflate

class SplashController(var authHash: String = "") : BaseController<SplashContract.ContractView, SplashContract.Presenter>(),
        SplashContract.ContractView {

    override fun createPresenter() = component.splashPresenter()

    /**
     * Becomes true only in onFirstStart, before accounts are fetched, so later navigation calls
     * pass the first-start flag.
     */
    private var isFirstStart = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?) =
            container._inflate(R.layout.controller_splash)

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (authHash.length > 0) {
            presenter.loginWithAuthHash(authHash)
        } else {
            presenter.isFirstStart()
            // Null when the controller has no resources attached; the presenter accepts it as a
            // nullable Float.
            val fontScale = resources?.configuration?.fontScale
            presenter.checkFontScaleEventSent(fontScale)
        }
    }

    override fun showAccountsList() {
        presenter.goToAccountsList(isFirstStart)
    }

    override fun showAccountsListActiveLogin() {
        presenter.goToAccountsListActiveLogin()
    }

    override fun showSingleLoginController() {
        presenter.goToSingleLogin(isFirstStart)
    }

    override fun onFirstStart() {
        isFirstStart = true
        presenter.getAccounts()

    }

    override fun onSessionValid() {
        presenter.goToRoot()
    }

    override fun onUnknownError() {
        presenter.goToAccountsList(isFirstStart)
    }
}
