/*
 * Connects the sort contract to two interactors. Loading maps domain items to models, keeps the
 * available ones and hands them to an attached view. Saving maps models back to domain items and
 * runs the store interactor.
 */
package com.jalberix.wialon.presentation.settings.navigationmenu

import com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems
import com.jalberix.wialon.domain.interactor.menu.SetNavigationMenuItems
import com.jalberix.wialon.presentation.mapper.toDomain
import com.jalberix.wialon.presentation.mapper.toModel
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortContract.ContractView
import com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortContract.Presenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NavigationMenuSortPresenter @Inject constructor(
    private val getNavigationMenuItems: GetNavigationMenuItems,
    private val setNavigationMenuItems: SetNavigationMenuItems
) : MvpBasePresenter<ContractView>(), Presenter {
    override fun getNavigationMenuItems() {
        getNavigationMenuItems.execute{
            // The first either branch is empty, so only items from the second branch ever reach
            // the view.
            it.either({}, { items ->
                ifViewAttached {
                    // Items whose isAvailable is false are dropped here and never shown.
                    it.setMenu(items.toModel().filter { it.isAvailable })
                }
            } )
        }
    }

    override fun setNavigationMenuItems(items: List<NavigationMenuItemModel>) {
        // The completion callback is empty, so the view hears nothing back after a save.
        setNavigationMenuItems.params(items.toDomain()).execute{}
    }
}
