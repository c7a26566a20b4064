/*
 * Feeds the full-screen video view with the unit currently held by GetVideoUnitForMap, mapped to
 * its presentation model. getUnit passes that unit on as it is. getPositionForVideo first attaches
 * the position that GetPositionForPlayback gives for a time. Both run synchronously and reach the
 * view only through ifViewAttached, so calls made while no view is attached are dropped.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class VideoFilesFullScreenPresenter @Inject constructor(
    private var getVideoUnitForMap: GetVideoUnitForMap,
    private val sessionLocal: SessionLocal,
    private val getPositionForFiles: GetPositionForPlayback,
    private val subscriber: EventSubscriber
) : BaseMvpPresenter<VideoFilesFullScreenContract.ContractView>(subscriber),
    VideoFilesFullScreenContract.Presenter {

    override fun subscribeToEvents(unitId: Long) {}

    override fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int) {}

    override fun getUnit(unitId: Long) {
        // A null unit from the interactor leaves the view untouched.
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()
        ifViewAttached { view -> unit?.let { view.onUpdateUnit(it) } }
    }

    override fun getPositionForVideo(time: Long) {
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation() ?: return
        // The mapped unit is a fresh object per call, so the position set here affects only what
        // is sent to the view.
        unit.position = getPositionForFiles.withTime(time)?.toPresentation()
        // When no position exists for that time, the view is not notified and keeps whatever unit
        // it last received.
        if (unit.position != null) ifViewAttached { view -> view.onUpdateUnit(unit) }
    }
}
