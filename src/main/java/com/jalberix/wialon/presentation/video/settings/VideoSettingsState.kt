/*
 * Holds a two-value state code for the video settings screen. When the state is reapplied, the
 * view's onRestored is called only in the do-nothing state.
 */
package com.jalberix.wialon.presentation.video.settings

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class VideoSettingsState : RestorableViewState<VideoSettingsContract.ContractView> {
    companion object {
        private val KEY_STATE = VideoSettingsState::class.java.name + "KeyState"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }

    private var state: Int = STATE_DO_NOTHING

    /**
     * Nothing is written to the bundle, so the state code lasts only as long as this instance.
     */
    override fun saveInstanceState(out: Bundle) {
    }

    /**
     * Returns this same instance for any non-null bundle and null otherwise; no values are read
     * back.
     */
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<VideoSettingsContract.ContractView>? =
            `in`?.let { this }

    override fun apply(view: VideoSettingsContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_LOADING -> {}
            STATE_DO_NOTHING -> view?.onRestored()
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing(){
        state = STATE_DO_NOTHING
    }
}
