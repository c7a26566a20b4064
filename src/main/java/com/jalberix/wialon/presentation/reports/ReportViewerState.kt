/*
 * Keeps the viewer's file path across saved instance state. saveInstanceState writes only the
 * path. restoreInstanceState reads the path plus a state code that defaults to STATE_DO_NOTHING.
 * apply then sends the path back to the view through onRestored.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import com.jalberix.wialon.presentation.reports.ReportViewerContract.ContractView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class ReportViewerState : RestorableViewState<ContractView> {
    var fileUri: String? = null
    /**
     * Holds STATE_DO_NOTHING (0) or STATE_SHOW_LOADING (1). Only restoreInstanceState ever assigns
     * it.
     */
    private var state: Int = 0

    companion object {
        /**
         * Keys are prefixed with the class name so they don't clash with other entries in the
         * shared bundle.
         */
        private val KEY_STATE = ReportViewerState::class.java.name +
                "KeyState"

        private val KEY_FILE_URI = ReportViewerState::class.java.name +
                "KeyFileUri"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }

    override fun saveInstanceState(out: Bundle) {
        out.putString(KEY_FILE_URI, fileUri)
    }

    override fun apply(view: ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> view?.onRestored(fileUri)
            // nothing is restored to the view while loading
            STATE_SHOW_LOADING -> view?.hashCode()
        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<ContractView>? {
        // Returning null signals that there is no state to restore.
        if (bundle == null) {
            return null
        }

        fileUri = bundle.getString(KEY_FILE_URI)
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    /**
     * Set by the controller on attach, so the next save carries the current path.
     */
    fun setFilePath(fileUri: String) {
        this.fileUri = fileUri
    }
}
