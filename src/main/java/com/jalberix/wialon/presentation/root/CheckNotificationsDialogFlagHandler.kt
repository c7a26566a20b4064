/*
 * Asks the view to enable notifications only when the flag is true, the feature is available and a
 * view is attached, and setIsFirstStart then runs regardless with its result discarded.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.Features

internal class CheckNotificationsDialogFlagHandler(
    private val presenter: RootPresenter
) : (Boolean) -> Unit {

    override fun invoke(flag: Boolean) {
        if (flag && Features.isNotificationsAvailable) {
            presenter.ifViewAttached { view ->
                view.requestEnablingNotification()
            }
        }
        presenter.setIsFirstStart.execute(CheckNotificationsDialogIgnoreEither)
    }
}
