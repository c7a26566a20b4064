/*
 * Applies a received list of navigation menu items. Inside RootPresenter.ifViewAttached it
 * switches three local Features flags by menu id, then gives the view only the available and
 * visible items. Afterwards it calls checkNotificationsDialog in every case. Ids other than 2, 3
 * and 4 leave every flag unchanged.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.presentation.mapper.toModel

class GetBottomMenusItemsAction(
    private val presenter: RootPresenter
) : (List<NavigationMenuItem>) -> Unit {

    override fun invoke(items: List<NavigationMenuItem>) {
        // When no view is attached, the flags and the menu stay untouched, but the dialog check
        // below still runs.
        presenter.ifViewAttached { view ->
            // First set to false all blocked features
            items.toModel().filter { !it.isAvailable or (it.isAvailable and !it.isVisible) }
                .forEach { menuItem ->
                    when (menuItem.id) {
                        // This filter equals not (available and visible), so it is the exact
                        // complement of the second pass. For example, id 2 that is available but
                        // hidden sets isShowReportsLocal to false.
                        3 -> Features.isNotificationsTabEnabledLocal = false
                        2 -> Features.isShowReportsLocal =
                            false
                        4 -> Features.isShowGeoFencesEditorLocal =
                            false
                    }
                }

            // Now set available and configured for visibility features
            items.toModel().filter { it.isVisible and it.isAvailable }
                .forEach { menuItem ->
                    when (menuItem.id) {
                        // This pass runs after the false pass, so if an id appears twice, any copy
                        // that is visible and available leaves its flag true.
                        3 -> Features.isNotificationsTabEnabledLocal = true
                        2 -> Features.isShowReportsLocal =
                            true
                        4 -> Features.isShowGeoFencesEditorLocal =
                            true
                    }
                }

            // Uses the same filter as the true pass, so the menu shown matches the flags just
            // enabled.
            view.setMenu(items.toModel().filter { it.isAvailable and it.isVisible })
        }
        presenter.checkNotificationsDialog()
    }
}
