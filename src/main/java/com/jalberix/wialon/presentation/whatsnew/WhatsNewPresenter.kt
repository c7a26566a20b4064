/*
 * Presenter for the what's-new screen that holds the injected navigator and adds nothing to the
 * base presenter.
 */
package com.jalberix.wialon.presentation.whatsnew

import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class WhatsNewPresenter @Inject constructor(
        private val navigator: AppNavigator) : MvpBasePresenter<WhatsNewContract.ContractView>(),
        WhatsNewContract.Presenter
