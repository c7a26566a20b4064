/*
 * Holds no view state: saving writes nothing, restoring returns the same object and apply does
 * nothing, so ItemsController reloads its items every time.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class ItemsState : RestorableViewState<ItemsContract.ContractView> {
    override fun saveInstanceState(out: Bundle) {}

    override fun restoreInstanceState(stored: Bundle?): RestorableViewState<ItemsContract.ContractView> = this

    override fun apply(view: ItemsContract.ContractView?, retained: Boolean) {}
}
