/*
 * Presenter that adds nothing to Mosby's MvpBasePresenter and is created through injection.
 */
package com.jalberix.wialon.presentation.notifications.detailsmap

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NotificationDetailsMapPresenter @Inject constructor() : MvpBasePresenter<NotificationDetailsMapContract.ContractView>(), NotificationDetailsMapContract.Presenter
