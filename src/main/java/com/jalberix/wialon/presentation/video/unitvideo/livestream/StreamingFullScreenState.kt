/*
 * Keeps the full-screen stream screen's file URI across process death by writing it to and reading
 * it from a Bundle.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class StreamingFullScreenState : RestorableViewState<StreamingFullScreenContract.ContractView> {


    companion object {
        private val KEY_FILE_URI: String = StreamingFullScreenState::class.java.name + "KeyFileUri"
        private val KEY_STATE: String = StreamingFullScreenState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }


    var fileUri: String? = null
    private var state = STATE_DO_NOTHING


    override fun saveInstanceState(out: Bundle) {
        // Only the URI is written here, so restoring this Bundle makes state fall back to
        // STATE_DO_NOTHING and apply then does nothing.
        out.putString(KEY_FILE_URI, fileUri)
    }

    fun setFilePath(fileUri: String) {
        this.fileUri = fileUri
    }

    override fun apply(view: StreamingFullScreenContract.ContractView?, retained: Boolean) {
        if (state == STATE_SHOW_LOADING) {
            view?.hashCode()
        }
    }


    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<StreamingFullScreenContract.ContractView>? {
        if (bundle == null) {
            return null
        }
        // A missing key leaves fileUri null, while a null bundle returns null with no fields
        // changed.
        this.fileUri = bundle.getString(KEY_FILE_URI)
        this.state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

}
