/*
 * Reacts to ExpirationInfo only while the presenter's view is attached, showing the expiration
 * badge or the days-left popup according to their flags.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.ExpirationInfo

internal class AttachViewExpirationInfoHandler(
    private val presenter: RootPresenter
) : (ExpirationInfo) -> Unit {

    override fun invoke(expirationInfo: ExpirationInfo) {
        presenter.ifViewAttached { view ->
            if (expirationInfo.shouldShowAlert) {
                presenter.showBadge(BadgeType.EXPIRATION)
            }
            // Checked independently of the badge flag, so both, one or neither may fire.
            if (expirationInfo.shouldShowPopupAlert) {
                view.showAccountExpirationAlert(expirationInfo.daysLeft)
            }
        }
    }
}
