/*
 * The presenter loads the objects a template can run on and is given the current choice along with
 * the template. It answers the view with that list or with a failure.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Contract between the report object picker and its presenter.
 */
class ItemsContract {
    interface ContractView : MvpView {
        /**
         * The objects the selected template can be run on.
         */
        fun onItemsLoaded(items: List<ItemModel>)

        fun onFailure()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadItems(selectedTemplate: TemplateModel?, selectedItem: ItemModel?)
    }
}
