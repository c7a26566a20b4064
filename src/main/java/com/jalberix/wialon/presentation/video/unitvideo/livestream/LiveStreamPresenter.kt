/*
 * Drives the live stream screen of one unit. On a new view state it loads that unit's stream
 * settings from GetUnitStreamsSettings and hands them to the view. While main map visibility is
 * on, it refreshes the unit on each UNIT_UPDATE event. A VIDEO_SETTINGS_UPDATED subscription
 * re-reads the settings, adds or drops the UNIT_UPDATE subscription to match, and redraws the
 * screen. Full-screen requests go to AppNavigator with a map flag computed from the same settings,
 * and unsubscribeFromEvents removes both subscriptions that subscribeToEvents can add.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings
import com.jalberix.wialon.domain.interactor.video.ListenUnitLocation
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class LiveStreamPresenter @Inject constructor(
    private var getVideoUnitForMap: GetVideoUnitForMap,
    private val subscriber: EventSubscriber,
    private val navigator: AppNavigator,
    private val getUnitStreamsSettings: GetUnitStreamsSettings,
    private val listenUnitLocation: ListenUnitLocation
) : BaseMvpPresenter<LiveStreamContract.ContractView>(subscriber),
    LiveStreamContract.Presenter {


    override fun onNewViewStateInstance(unitModel: UnitModel) {
        showScreenContents(unitModel.id)
    }

    private fun showScreenContents(unitId: Long) {
        // Nothing is shown when no view is attached or when the unit has no stream settings.
        ifViewAttached { view ->
            val unitStreamsSettings = getUnitStreamsSettings.getUnitStreamsSettings(unitId)
            unitStreamsSettings?.let { view.showScreenContents(it) }
        }
    }

    override fun getUnit(unitId: Long) {
        // The unit is looked up before the view check, so the lookup runs even with no view
        // attached, and a null unit is dropped.
        val unit = getVideoUnitForMap.getVideoUnitForMap()?.toPresentation()
        ifViewAttached { view ->
            unit?.let { view.onUpdateUnit(it) }
        }
    }

    override fun showFullscreen(
        streamLink: String?,
        unitId: Long,
        channelId: Int,
        cameraName: String,
        listener: LiveStreamController
    ) {
        // The listener must also implement StreamingFullScreenController.VideoListener, or the
        // cast throws ClassCastException.
        navigator.showStreamingFullScreen(
            streamLink, unitId, channelId, cameraName, shouldShowMap(unitId, channelId, cameraName),
            listener as StreamingFullScreenController.VideoListener
        )
    }

    // The camera's own full-screen setting wins; otherwise the main map visibility is used.
    private fun shouldShowMap(unitId: Long, channelId: Int, cameraName: String): Boolean {
        val unitStreamsSettings = getUnitStreamsSettings.getUnitStreamsSettings(unitId)
        // For example, camera 2 with isMapVisibleOnFullScreen false gives false even when the main
        // map is visible. If no camera has id channelId, the main map flag decides, and missing
        // settings give false.
        return unitStreamsSettings?.camerasList?.firstOrNull { it.id == channelId }
            ?.isMapVisibleOnFullScreen ?: (unitStreamsSettings?.isMainMapVisible == true)
    }

    override fun subscribeToEvents(unitId: Long) {
        val unitStreamsSettings = getUnitStreamsSettings.getUnitStreamsSettings(unitId)
        if (unitStreamsSettings?.isMainMapVisible == true) {
            // Both result branches are ignored here.
            listenUnitLocation.params(unitId, true).execute { it.either({}, {}) }
            subscribe(Event.UNIT_UPDATE) {
                getUnit(unitId)
            }
        }

        subscribe(Event.VIDEO_SETTINGS_UPDATED) {
            val settings = getUnitStreamsSettings.getUnitStreamsSettings(unitId)
            // Null settings leave the UNIT_UPDATE subscription as it was, but the screen is still
            // redrawn below.
            if (settings != null) {
                if (settings.isMainMapVisible) {
                    subscribe(Event.UNIT_UPDATE) {
                        getUnit(unitId)
                    }
                } else {
                    unSubscribe(Event.UNIT_UPDATE)
                }
            }
            showScreenContents(unitId)
        }
    }


    override fun unsubscribeFromEvents() {
        unSubscribe(Event.UNIT_UPDATE)
        unSubscribe(Event.VIDEO_SETTINGS_UPDATED)
    }

    override fun detachView() {
        super.detachView()
    }
}
