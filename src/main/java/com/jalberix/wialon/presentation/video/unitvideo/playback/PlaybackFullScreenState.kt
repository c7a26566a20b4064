/*
 * Holds the file URI for the full-screen playback view so it can survive a save and restore
 * through a Bundle. The URI is set via setFilePath or the public property, written by
 * saveInstanceState and read back by restoreInstanceState.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class PlaybackFullScreenState : RestorableViewState<PlaybackFullScreenContract.ContractView> {

    companion object {
        /**
         * Keys are prefixed with the class name so they do not collide with other entries in the
         * same Bundle.
         */
        private val KEY_FILE_URI = PlaybackFullScreenState::class.java.name + "KeyFileUri"
        private val KEY_STATE = PlaybackFullScreenState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }

    var fileUri: String? = null

    private var state: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putString(KEY_FILE_URI, fileUri)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<PlaybackFullScreenContract.ContractView>? {
        // A null bundle means there is nothing to restore, so null is returned instead of this
        // state.
        bundle ?: return null
        fileUri = bundle.getString(KEY_FILE_URI)
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    override fun apply(view: PlaybackFullScreenContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_LOADING -> {
                view?.apply {
                }
            }
        }
    }

    fun setFilePath(fileUri: String) {
        this.fileUri = fileUri
    }
}
