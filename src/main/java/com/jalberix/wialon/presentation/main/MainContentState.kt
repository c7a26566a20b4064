/*
 * Keeps the last chosen main tab across recreation: setTab records it, the bundle saves and
 * restores it, and apply hands it back to the view.
 */
package com.jalberix.wialon.presentation.main

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * Remembers the tab the user last selected; apply scrolls the tab strip back to it.
 */
class MainContentState : RestorableViewState<MainContentContract.ContractView> {
    companion object {
        private val KEY_TAB = MainContentState::class.java.name + "KeyTab"
        /**
         * -1 means no tab has been chosen yet; apply then leaves the view on its default tab.
         */
        private const val NO_TAB = -1
    }

    private var selectedTab = NO_TAB

    fun setTab(tab: Int) {
        selectedTab = tab
    }

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_TAB, selectedTab)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<MainContentContract.ContractView>? {
        if (bundle == null)
            return null
        // A bundle without the key restores as NO_TAB.
        selectedTab = bundle.getInt(KEY_TAB, NO_TAB)
        return this
    }

    override fun apply(view: MainContentContract.ContractView?, retained: Boolean) {
        if (selectedTab != NO_TAB && view != null) {
            view.setTab(selectedTab)
        }
    }
}
