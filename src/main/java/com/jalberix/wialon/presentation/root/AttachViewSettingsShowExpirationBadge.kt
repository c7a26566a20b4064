/*
 * Shows the expiration badge whenever a view is attached, whatever the Settings contain, because
 * the value itself is never read.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.Settings

internal class AttachViewSettingsShowExpirationBadge(
    private val presenter: RootPresenter
) : (Settings) -> Unit {

    override fun invoke(settings: Settings) {
        presenter.ifViewAttached {
            presenter.showBadge(BadgeType.EXPIRATION)
        }
    }
}
