/*
 * Backs the full-screen stream screen. subscribeToEvents pushes the current unit to the view at
 * once and again on each UNIT_UPDATE event. saveMapSettingForCamera writes one camera's
 * full-screen map flag into the unit's stored stream settings through SessionLocal.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class StreamingFullScreenPresenter @Inject constructor(
    private var getVideoUnitForMap: GetVideoUnitForMap,
    private val sessionLocal: SessionLocal,
    private val subscriber: EventSubscriber
) : BaseMvpPresenter<StreamingFullScreenContract.ContractView>(subscriber),
    StreamingFullScreenContract.Presenter {

    override fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int) {
        val settings = sessionLocal.getUnitStreamsSettings(unitId)
        // Only the camera whose id equals channelId changes. If none matches, the settings are
        // saved back unchanged, and when no settings are stored nothing is saved.
        settings?.camerasList?.firstOrNull { it.id == channelId }?.isMapVisibleOnFullScreen = isMapVisible
        settings?.let {
            sessionLocal.saveUnitStreamsSettings(unitId, it)
        }
    }

    override fun getUnit(unitId: Long) {
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()
        ifViewAttached { view ->
            unit?.let { view.onUpdateUnit(it) }
        }
    }

    override fun subscribeToEvents(unitId: Long) {
        // Loading once first shows the unit without waiting for the first event.
        getUnit(unitId)
        subscribe(Event.UNIT_UPDATE) {
            getUnit(unitId)
        }
    }
}
