/*
 * Runs the video-file preview screen. It reads and writes camera visibility settings keyed by unit
 * id and file timestamp. It loads a unit's locations for a time range and sends the unit, placed
 * at its position for a given time, to the view. It also opens fullscreen playback through the
 * navigator and posts analytics events. Work is delegated to injected use cases whose execute
 * callbacks deliver results, and every view call is wrapped in ifViewAttached, so a detached view
 * receives nothing.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback
import com.jalberix.wialon.domain.interactor.video.GetVideoFilesCameraVisibilitySettings
import com.jalberix.wialon.domain.interactor.video.ListenUnitLocation
import com.jalberix.wialon.domain.interactor.video.LoadUnitLocations
import com.jalberix.wialon.domain.interactor.video.SaveVideoFilesVisibilitySettings
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import javax.inject.Inject

class VideoFilesPreviewPresenter @Inject constructor(
    private val getVideoUnitForMap: GetVideoUnitForMap,
    private val subscriber: EventSubscriber,
    private val navigator: AppNavigator,
    private val loadUnitLocations: LoadUnitLocations,
    private val getPositionForFiles: GetPositionForPlayback,
    private val saveVideoFilesVisibilitySettings: SaveVideoFilesVisibilitySettings,
    private val getVideoFilesCameraVisibilitySettings: GetVideoFilesCameraVisibilitySettings,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val listenUnitLocation: ListenUnitLocation
) : BaseMvpPresenter<VideoFilesPreviewContract.ContractView>(subscriber),
    VideoFilesPreviewContract.Presenter {

    override fun getVisibilitySettings(unitId: Long, fileTimestamp: String, restore: Boolean) {
        // The settings are read synchronously before the location listener starts, so the callback
        // uses the value read at call time.
        val visibilitySettings = getVideoFilesCameraVisibilitySettings.getSettings(unitId, fileTimestamp)

        listenUnitLocation.params(unitId, true).execute {
            // Only the success branch of either does anything, so a failure produces no initViews
            // call.
            it.either({}, {
                // The unit is fetched only to check that one exists; initViews receives the
                // settings, not the unit.
                val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()
                ifViewAttached { view ->
                    if (unit != null) {
                        view.initViews(visibilitySettings, restore)
                    }
                }
            })
        }
    }

    override fun saveVisibilitySettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettings) {
        saveVideoFilesVisibilitySettings.saveSettings(unitId, fileTimestamp, settings)
    }

    override fun showFullscreen(
        videoFilesModel: VideoFilesModel,
        unit: UnitModel,
        isMapVisible: Boolean,
        progress: Int,
        isStopped: Boolean
    ) {
        navigator.showVideoFilesFullScreen(videoFilesModel, unit, isMapVisible, progress, isStopped)
    }

    /**
     * Loads locations for the time range ahead of playback; once loaded, the unit is shown where
     * it was at the start.
     */
    override fun preparePositions(unitId: Long, startTime: Long, endTime: Long) {
        // The lambda ignores its argument and calls this presenter's own getPositionForFiles
        // method, not the injected use case that has the same name.
        loadUnitLocations.params(unitId, startTime, endTime)
            .execute { getPositionForFiles(startTime) }
    }

    override fun getPositionForFiles(time: Long) {
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()!!
        // Here getPositionForFiles is the injected GetPositionForPlayback field, queried with the
        // given time.
        val position = getPositionForFiles.withTime(time)
        unit.position = position?.toPresentation()
        // If no position is found for the time, onUpdateUnit is not called and the view is left as
        // it was.
        if (unit.position != null) {
            ifViewAttached {
                it.onUpdateUnit(unit)
            }
        }
    }

    override fun postAnalyticsEvent(name: String) {
        // The callback is empty, so the outcome of posting the event is not observed.
        analyticsPostEvent.params(AnalyticsEvent(name)).execute {}
    }

}
