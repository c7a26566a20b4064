/*
 * A view state that keeps no keys when saving and changes nothing on the view when it is applied.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * Saves nothing: the controller asks the presenter for the list again after a restore.
 */
class DeleteVideoFilesState : RestorableViewState<DeleteVideoFilesContract.ContractView> {

    override fun saveInstanceState(out: Bundle) {}

    /**
     * A non-null bundle restores this same instance, and a null bundle gives null, so nothing is
     * restored.
     */
    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<DeleteVideoFilesContract.ContractView>? =
        bundle?.let { this }

    override fun apply(view: DeleteVideoFilesContract.ContractView?, retained: Boolean) {}
}
