/*
 * Presenter of the notification details screen, built by injection: the event subscriber goes to
 * BaseMvpPresenter and the navigators are kept for leaving the screen.
 */
package com.jalberix.wialon.presentation.notifications.details

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

/**
 * The screen shows what it was built with; the presenter only leaves it.
 */
class NotificationDetailsPresenter @Inject constructor(
    subscriber: EventSubscriber,
    private val navigator: AppNavigator,
    private val intentNavigator: IntentNavigator
) : BaseMvpPresenter<NotificationDetailsContract.ContractView>(subscriber), NotificationDetailsContract.Presenter {

    /**
     * Back goes straight to AppNavigator; no view state is touched first.
     */
    override fun onBackPressed() {
        navigator.onBackPressed()
    }
}
