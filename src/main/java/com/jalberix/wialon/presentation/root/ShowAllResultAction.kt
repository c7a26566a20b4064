/*
 * On a Unit result, calls appNavigator.showInfoMessages, but only while the presenter has a view
 * attached.
 */
package com.jalberix.wialon.presentation.root

class ShowAllResultAction(private val presenter: RootPresenter) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        presenter.ifViewAttached { presenter.appNavigator.showInfoMessages() }
    }
}
