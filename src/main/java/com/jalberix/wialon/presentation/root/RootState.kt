/*
 * Keeps the selected root tab index across a saved instance state. saveInstanceState writes it to
 * the Bundle, restoreInstanceState reads it back, and apply reselects it on the view.
 */
package com.jalberix.wialon.presentation.root

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class RootState : RestorableViewState<RootContract.ContractView> {

    private var tab: Int = 0

    fun setTab(tab: Int) {
        this.tab = tab
    }

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_TAB, tab)
    }

    override fun apply(view: RootContract.ContractView?, retained: Boolean) {
        view?.selectTab(tab)
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<RootContract.ContractView>? {
        // A null bundle returns null and leaves the tab unchanged.
        if (`in` == null) return null
        tab = `in`.getInt(KEY_TAB, 0)
        return this
    }

    companion object {
        private val KEY_TAB = RootState::class.java.name + "KeyTab"
    }
}
