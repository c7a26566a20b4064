/*
 * Empty presenter that only satisfies the logout contract for injection.
 */
package com.jalberix.wialon.presentation.settings.logout

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class LogoutPresenter @Inject constructor() : MvpBasePresenter<LogoutContract.ContractView>(), LogoutContract.Presenter
