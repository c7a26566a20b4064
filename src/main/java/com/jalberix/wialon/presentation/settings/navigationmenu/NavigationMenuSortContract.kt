/*
 * Defines the MVP pair for sorting the navigation menu: the presenter loads or stores item lists,
 * and the view receives a list through setMenu.
 */
package com.jalberix.wialon.presentation.settings.navigationmenu

import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class NavigationMenuSortContract {
    interface Presenter : MvpPresenter<ContractView> {
        fun getNavigationMenuItems()
        fun setNavigationMenuItems(items: List<NavigationMenuItemModel>)
    }

    interface ContractView : MvpView {
        fun setMenu(items: List<NavigationMenuItemModel>)
    }
}
