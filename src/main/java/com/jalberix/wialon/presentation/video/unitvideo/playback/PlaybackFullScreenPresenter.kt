/*
 * Presents fullscreen playback. The unit comes from `GetVideoUnitForMap` and is mapped with
 * `toPresentation` before it is sent to the view. Per-camera map visibility is stored through
 * `SessionLocal` as a read-modify-write of the unit's stream settings. Saving an interval goes
 * through `SavePlayback`, and its result is reported both to the view and as an analytics event.
 * Every view call is wrapped in `ifViewAttached`, so results that arrive while the view is
 * detached are dropped.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback
import com.jalberix.wialon.domain.interactor.video.SavePlayback
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class PlaybackFullScreenPresenter @Inject constructor(
    private var getVideoUnitForMap: GetVideoUnitForMap,
    private val sessionLocal: SessionLocal,
    private val subscriber: EventSubscriber,
    private val getPositionForPlayback: GetPositionForPlayback,
    private val savePlayback: SavePlayback,
    private val analyticsPostEvent: AnalyticsPostEvent
) : BaseMvpPresenter<PlaybackFullScreenContract.ContractView>(subscriber), PlaybackFullScreenContract.Presenter {

    /**
     * If no settings are stored for the unit, nothing is saved. If no camera matches `channelId`,
     * the settings are saved back unchanged.
     */
    override fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int) {
        val settings = sessionLocal.getUnitStreamsSettings(unitId)
        val camera = settings?.camerasList?.firstOrNull { it.id == channelId }
        camera?.isMapVisibleOnFullScreen = isMapVisible
        settings?.let {
            sessionLocal.saveUnitStreamsSettings(unitId, it)
        }
    }

    /**
     * Builds a fresh presentation unit and replaces its position with the one found for `time`.
     * The view is updated only when both the unit and that position exist.
     */
    override fun getPositionForPlayback(time: Long) {
        var unit = getVideoUnitForMap.videoUnitForMap?.toPresentation()
        unit?.position = getPositionForPlayback.withTime(time)?.toPresentation()
        if (unit?.position != null) {
        ifViewAttached { view ->
                view.onUpdateUnit(unit!!)
            }
        }
    }


    override fun subscribeToEvents(unitId: Long) {
    }

    /**
     * When any of the three values is null, the method returns silently: no request is made and no
     * error is shown.
     */
    override fun saveInterval(unitId: Long, channelId: Int, tag: String, eventTime: Double?, startTime: Double?, duration: Int?) {
        if (startTime == null || duration == null || eventTime == null) {
            return
        }
        savePlayback.params(
            unitId,
            tag,
            channelId,
            eventTime,
            startTime,
            duration
        ).execute {
            // The first lambda handles failure and the second handles success. Each one updates
            // the view and then logs the outcome.
            it.either({
                ifViewAttached{
                    it.showSavePlaybackError()
                }
                postIsVideoPlaybackFileSaved(false)
            },{
                ifViewAttached{
                    it.showIntervalSavedMessage()
                }
                postIsVideoPlaybackFileSaved(true)
            })

        }
    }

    /**
     * The outcome is logged as the string "true" or "false", and the analytics call's result is
     * ignored.
     */
    private fun postIsVideoPlaybackFileSaved(value: Boolean) {
        val param = AnalyticsEvent("video_playback_save_file", "is_video_playback_file_saved", value.toString())
        analyticsPostEvent.params(param).execute {}
    }

    /**
     * When no unit is available, the view is not called.
     */
    override fun getUnit(unitId: Long) {
        val unit = getVideoUnitForMap.videoUnitForMap?.toPresentation()
        ifViewAttached { view ->
            unit?.let { view.onUpdateUnit(it) }
        }
    }
}
