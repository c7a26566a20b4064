/*
 * Sends a unit's list of video setting triples to the UpdateUnitVideoSettings interactor. A
 * successful result does nothing, and an error is only logged, so the view is never called from
 * here.
 */
package com.jalberix.wialon.presentation.video.settings

import com.jalberix.wialon.domain.interactor.video.UpdateUnitVideoSettings
import com.jalberix.wialon.e
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class VideoSettingsPresenter @Inject constructor(
        private val updateVideoSettings: UpdateUnitVideoSettings
) : MvpBasePresenter<VideoSettingsContract.ContractView>(), VideoSettingsContract.Presenter {
    override fun updateVideoSettings(unitId: Long, videoSettings: List<Triple<Int, Int, String>>){
        updateVideoSettings
                .params(unitId, videoSettings)
                .execute {it.either({ handleError() },{})}
    }

    private fun handleError(){
        e("handle error while update video settings")
    }
}
