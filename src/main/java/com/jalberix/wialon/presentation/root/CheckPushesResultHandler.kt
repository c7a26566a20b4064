/*
 * Acts on a push check result while a view is attached, using the app name, id and device fixed at
 * construction when registering.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult

internal class CheckPushesResultHandler(
    private val presenter: RootPresenter,
    private val currentAppName: String,
    private val currentAppId: String,
    private val currentDevice: String
) : (PushesCheckResult) -> Unit {

    override fun invoke(result: PushesCheckResult) {
        // Without an attached view nothing happens, not even registration, and a valid
        // subscription needs no action.
        presenter.ifViewAttached { view ->
            when (result) {
                is PushesCheckResult.HaveSubscriptionWithAnotherToken -> view.requestAvoidDuplication()
                is PushesCheckResult.HaveValidSubscription -> {}
                is PushesCheckResult.NoSubscription -> presenter.registerPushes(currentAppName, currentAppId, currentDevice)
            }
        }
    }
}
