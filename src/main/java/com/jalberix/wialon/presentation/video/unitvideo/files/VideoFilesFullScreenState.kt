/*
 * Keeps the full-screen video's file URI across instance saves with Mosby's RestorableViewState.
 * saveInstanceState writes the URI under a key prefixed with the class name. restoreInstanceState
 * reads that URI and a state flag back into this same object and returns it, or returns null when
 * there is no bundle. The flag defaults to STATE_DO_NOTHING when its key is absent.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class VideoFilesFullScreenState : RestorableViewState<VideoFilesFullScreenContract.ContractView> {

    var fileUri: String? = null
    private var state = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putString(KEY_FILE_URI, fileUri)
    }

    override fun apply(view: VideoFilesFullScreenContract.ContractView?, retained: Boolean) {
        // The loading state does not change the view.
        if (state == STATE_SHOW_LOADING) {
            view?.hashCode()
        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<VideoFilesFullScreenContract.ContractView>? {
        // Returning null tells Mosby that there is nothing to restore.
        if (bundle == null) return null
        val fileName = bundle.getString(KEY_FILE_URI)
        val state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        fileUri = fileName
        this.state = state
        return this
    }

    /**
     * Same effect as assigning fileUri directly, but it only accepts a non-null value.
     */
    fun setFilePath(fileUri: String) {
        this.fileUri = fileUri
    }

    companion object {
        private val KEY_FILE_URI = VideoFilesFullScreenState::class.java.name + "KeyFileUri"
        private val KEY_STATE = VideoFilesFullScreenState::class.java.name + "KeyState"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }
}
