/*
 * Handles a failed push check: only PushTokenNotAvailable leads to updateToken with the app name,
 * id and device given at construction, and other failures are ignored.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal class CheckPushesFailureHandler(
    private val presenter: RootPresenter,
    private val currentAppName: String,
    private val currentAppId: String,
    private val currentDevice: String
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        if (failure is Failure.PushTokenNotAvailable) {
            presenter.updateToken(currentAppName, currentAppId, currentDevice)
        }
    }
}
