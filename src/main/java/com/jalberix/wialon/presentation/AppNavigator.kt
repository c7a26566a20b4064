/*
 * Centralises screen navigation over two Conductor routers: a main router that holds the app's
 * screen backstack and a second router used only for the expiration alert. initRouters must run
 * before any other method, since both routers are lateinit and any earlier access throws. startApp
 * seeds the backstack with a splash screen and registers one change listener. After every
 * completed push or pop, that listener flips visibility flags on the outgoing and incoming screens
 * and decides whether the incoming screen is asked to refresh. The other methods either push a new
 * controller on top, mostly with fade transitions, or replace the whole backstack with setRoot;
 * needUpdate is the one piece of state shared between showUnitInfo and that listener.
 */
package com.jalberix.wialon.presentation

import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.commands.CommandController
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesController
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsController
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsController
import com.jalberix.wialon.presentation.geofences.BaseGeoFencesController
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditVisibilityController
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupDetailsController
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupModel
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.login.SplashController
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.main.ShareLocationController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.units.unitedit.UnitEditController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.jalberix.wialon.presentation.notifications.details.NotificationDetailsController
import com.jalberix.wialon.presentation.notifications.detailsmap.NotificationDetailsMapController
import com.jalberix.wialon.presentation.notifications.flow.NotificationFlowController
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.reports.ReportViewerController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesController
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsController
import com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.video.settings.VideoSettingsController
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import com.jalberix.wialon.presentation.video.unitvideo.UnitVideoController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewController
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesController
import com.jalberix.wialon.presentation.video.unitvideo.livestream.CamerasAndMapVisibilityController
import com.jalberix.wialon.presentation.video.unitvideo.livestream.StreamingFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.playback.CameraSelectorController
import com.jalberix.wialon.presentation.video.unitvideo.playback.DatePickerDialog
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackController
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.playback.TimePickerDialog
import com.jalberix.wialon.presentation.whatsnew.WhatsNewController
import java.util.Calendar

/**
 * Single navigation entry point; each method acts on the routers supplied to initRouters and keeps
 * no backstack of its own apart from the needUpdate flag.
 */
class AppNavigator {
    /**
     * Main router; every method except showLocalExpiredAlert works on it, and reading it before
     * initRouters throws UninitializedPropertyAccessException.
     */
    private lateinit var router: Router
    /**
     * Router reserved for the local expiration alert, so the alert is pushed outside the main
     * screen backstack.
     */
    private lateinit var lceRouter: Router
    /**
     * Public mutable slot that no method of this class reads or writes; whatever it holds is up to
     * callers.
     */
    var fromController: Class<*>? = null
    /**
     * Like fromController, never touched by this class's own methods.
     */
    var currentController: Controller? = null
    // Whether the root screen is refreshed when coming back from the unit screen
    var needUpdate = true

    /**
     * Must be called before startApp or any navigation call. Calling it again swaps the routers,
     * but a listener added by an earlier startApp stays on the old router object.
     */
    fun initRouters(router: Router, lceRouter: Router) {
        this.router = router
        this.lceRouter = lceRouter
    }

    /**
     * Call once after initRouters: each call adds another change listener, so two calls on the
     * same router would run the refresh logic twice per transition.
     */
    fun startApp() {
        // After state restoration the router can already have a backstack; only an empty router
        // gets the splash screen as root, so restored screens are not replaced.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(SplashController()))
        }
        // Only onChangeCompleted does work. It fires for both pushes and pops and ignores isPush,
        // so the same rules apply in either direction.
        router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
            override fun onChangeStarted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {

            }

            override fun onChangeCompleted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
                // Visibility flags are set before any early return below, so they stay in step
                // even when the refresh step is skipped.
                if (to is BaseMvpView) {
                    to.isVisible(true)
                }

                if (from is BaseMvpView) {
                    from.isVisible(false)
                }

                // The refresh step runs only when the incoming screen is a BaseMvpView; otherwise
                // neither screen gets an update call.
                if (to is BaseMvpView) {
                    // Returning from map settings, the cameras/map visibility screen or the camera
                    // selector leaves both screens without any update call, so closing those
                    // screens does not trigger a refresh.
                    if (from is MapSettingsController) {
                        return
                    }

                    if (from is CamerasAndMapVisibilityController) {
                        return
                    }

                    if (from is CameraSelectorController<*>) {
                        return
                    }

                    // Coming back from deleting video files always refreshes the incoming screen.
                    if (from is DeleteVideoFilesController)
                        to.update(true)

                    // Any screen arriving from something other than UnitController is refreshed
                    // with true.
                    if (from !is UnitController) {
                        to.update(true)
                    } else if (to is RootController) {
                        // Leaving the unit screen for the root screen uses the flag set by
                        // showUnitInfo. Example: showUnitInfo(…, isNeedUpdateOnBack = false), then
                        // back, gives RootController.update(false), after which needUpdate returns
                        // to true so the next return from a unit refreshes again.
                        to.update(needUpdate)
                        if (!needUpdate) {
                            needUpdate = true
                        }
                    } else to.update(true)


                    // The outgoing screen, if it is also a BaseMvpView, gets update(false) only
                    // after the incoming one has been handled.
                    if (from is BaseMvpView) {
                        from.update(false)
                    }
                }
            }
        })
    }

    /**
     * Hides the keyboard before pushing so it does not stay open over the visibility screen;
     * unitTab is passed through unchanged.
     */
    fun changeVisibility(unitTab: Boolean) {
        hideSoftKeyboard(router.activity)
        // FadeChangeHandler(false) as push handler keeps the previous screen's view in the
        // hierarchy beneath the pushed one; most pushes below use this same push/pop pair.
        router.pushController(
            RouterTransaction.with(ContentVisibilityController(unitTab))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun showInfoMessages() {
        router.pushController(
            RouterTransaction.with(InfoMessagesController())
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun showWhatsNew() {
        router.pushController(
            RouterTransaction.with(WhatsNewController())
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Title, message and time go straight into the details screen; no formatting happens here.
     */
    fun showInfoMessageDetails(title: String, message: String, time: Long) {
        router.pushController(
            RouterTransaction.with(InfoMessageDetailsController(title, message, time))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Records whether returning from the unit screen to the root screen should refresh it, then
     * pushes the unit screen; unit may be null and is passed through as is.
     */
    fun showUnitInfo(
        unitId: Long,
        unitName: String,
        isNeedUpdateOnBack: Boolean = true,
        unit: UnitModel?
    ) {
        // Must be set before the push: the listener reads needUpdate only when the unit screen is
        // later popped back to RootController.
        needUpdate = isNeedUpdateOnBack
        hideSoftKeyboard(router.activity)
        router.pushController(
            RouterTransaction.with(UnitController(unitId, unitName, unit))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Same push pattern as showUnitInfo but for the video screen, and needUpdate is left
     * untouched. Returning from it follows the listener's general rule, since it is not a
     * UnitController.
     */
    fun showUnitVideoScreen(
        unitId: Long,
        unitName: String,
        isNeedUpdateOnBack: Boolean = true,
        unit: UnitModel?
    ) {
        hideSoftKeyboard(router.activity)
        router.pushController(
            RouterTransaction.with(UnitVideoController(unitId, unitName, unit))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Both handlers here are non-removing fades, so the screen underneath stays attached while
     * settings are shown.
     */
    fun showVideoCamerasSettings(unitId: Long, settings: VideoSettingsPresentation) {
        hideSoftKeyboard(router.activity)
        router.pushController(
            RouterTransaction.with(VideoSettingsController(unitId, settings))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * setRoot discards the whole backstack and makes RootController the only screen. The
     * "RootController" tag is what showReport(itemIds) looks up, so the two strings must match.
     */
    fun goToRoot(showTutorial: Boolean = false) {
        router.setRoot(
            RouterTransaction.with(RootController())
                .tag("RootController")
        )
    }

    fun goToSingleLogin(showTutorial: Boolean = false) {
        router.setRoot(
            RouterTransaction.with(SingleLoginController())
        )
    }

    /**
     * Restarts from the splash screen with an auth hash, replacing every screen on the stack.
     */
    fun goToSplashWithAuthHash(authHash: String) {
        router.setRoot(
            RouterTransaction.with(SplashController(authHash))
        )
    }

    /**
     * Skips the reset when the bottom of the backstack is already a CommonLoginController, so
     * repeated calls do not rebuild the login screen; an empty backstack always gets the new root.
     */
    fun goToAccountsList(showTutorial: Boolean = false) {
        if (router.backstack.isNotEmpty()) {
            if (router.backstack.first().controller is CommonLoginController)
                return
        }
        router.setRoot(
            RouterTransaction.with(CommonLoginController(AccountsListController.Companion.StateList.LIST))
        )
    }

    /**
     * Unlike goToAccountsList, this always replaces the backstack, even if a login screen is
     * already the root.
     */
    fun goToAccountsListActiveLogin() {
        router.setRoot(
                RouterTransaction.with(CommonLoginController(AccountsListController.Companion.StateList.ACTIVE_LOGIN))
        )
    }

    /**
     * unitId is an array, so one command screen can target several units.
     */
    fun showCommand(unitId: LongArray, commandName: String) {
        router.pushController(
            RouterTransaction.with(CommandController(unitId, commandName))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Only hides the keyboard; it does not pop anything itself.
     */
    fun onBackPressed() {
        hideSoftKeyboard(router.activity)
    }

    fun shareLocation(unitsIds: LongArray) {
        router.pushController(
            RouterTransaction.with(ShareLocationController(unitsIds))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Opens a file-based report viewer; the overload taking item ids switches a tab on the root
     * screen instead.
     */
    fun showReport(filePath: String) {
        router.pushController(
            RouterTransaction.with(ReportViewerController(filePath))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Unwinds to the bottom screen and switches the root screen to tab index 2 with the given ids.
     * Example: a backstack of 4 screens runs the loop for i = 1..3, popping 3 and leaving only the
     * bottom one.
     */
    fun showReport(itemIds: List<Long?>) {
        // Looked up before popping; the cast below relies on goToRoot having put a tagged
        // RootController on the stack.
        val rootController = router.getControllerWithTag("RootController")
        if (router.backstack.size > 1)
            for (i in 1 until router.backstack.size)
                router.popCurrentController()

        (rootController as RootController).changeTab(2, itemIds)
    }

    /**
     * streamLink may be null; it and stoppedListenerStreaming are handed to the full-screen
     * controller, and this method keeps no reference to either.
     */
    fun showStreamingFullScreen(
        streamLink: String?,
        unitId: Long,
        channelId: Int,
        cameraName: String,
        showMap: Boolean,
        stoppedListenerStreaming: StreamingFullScreenController.VideoListener
    ) {
        router.pushController(
            RouterTransaction.with(
                StreamingFullScreenController(
                    streamLink,
                    unitId,
                    channelId,
                    cameraName,
                    showMap,
                    stoppedListenerStreaming
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Pushes full-screen playback for one camera channel of a unit over the current screen.
     */
    fun showPlaybackFullScreen(
        videoTimelineDomain: VideoTimelineDomain,
        unitId: Long,
        channelId: Int,
        cameraName: String
    ) {
        router.pushController(
            RouterTransaction.with(
                PlaybackFullScreenController(
                    videoTimelineDomain,
                    unitId,
                    channelId,
                    cameraName
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * progress and isStopped carry the current playback state into the full-screen screen
     * unchanged.
     */
    fun showVideoFilesFullScreen(
        file: VideoFilesModel,
        unit: UnitModel,
        isMapVisible: Boolean,
        progress: Int,
        isStopped: Boolean
    ) {
        router.pushController(
            RouterTransaction.with(
                VideoFilesFullScreenController(
                    file,
                    unit,
                    isMapVisible,
                    progress,
                    isStopped
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The preview screen receives the whole file list and a ready-made title string; nothing is
     * filtered here.
     */
    fun showVideoFilesPreview(
        unitModel: UnitModel,
        titleTime: String,
        videoFiles: List<VideoFilesModel>
    ) {
        router.pushController(
            RouterTransaction.with(VideoFilesPreviewController(unitModel, titleTime, videoFiles))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Coordinates and the preformatted time go to the map variant of notification details;
     * formattedTime may be null.
     */
    fun showNotificationDetailsMap(
        unitId: Long,
        unitName: String,
        lat: Double,
        lon: Double,
        notificationName: String,
        text: String,
        formattedTime: String?,
        iconUrl: String
    ) {
        router.pushController(
            RouterTransaction.with(
                NotificationDetailsMapController(
                    unitId, unitName,
                    lat, lon, notificationName, text, formattedTime, iconUrl
                )
            )
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Same data as the map variant minus coordinates; the details controller receives the unit
     * name but not the id.
     */
    fun showNotificationDetails(
        unitId: Long,
        unitName: String,
        notificationName: String,
        text: String,
        formattedTime: String?,
        iconUrl: String
    ) {
        router.pushController(
            RouterTransaction.with(
                NotificationDetailsController(
                    unitName,
                    notificationName,
                    text,
                    formattedTime,
                    iconUrl
                )
            )
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Each pair couples a geofence with a list of units; the list is passed to the dashboard
     * screen as given.
     */
    fun goToDashboardGeoFences(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
        router.pushController(
            RouterTransaction.with(DashboardGeoFencesController(items))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * type may be null; the status and units list are passed through unchanged.
     */
    fun goToDashboardMotionStateUnits(type: UnitStatus?, units: List<UnitModel>) {
        router.pushController(
            RouterTransaction.with(MotionStateUnitsController(type, units))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun goToDashboardGeoFenceUnits(
        geoFence: GeoFenceWithVisibleState,
        units: List<UnitModel>
    ) {
        router.pushController(
            RouterTransaction.with(GeoFencesUnitsController(geoFence, units))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Pushes rather than setting the root, so the current screens stay underneath. No change
     * handlers are set, so the router's default transition applies.
     */
    fun goToLoginScreen(isActiveLogin: Boolean = false) {
        router.pushController(
            RouterTransaction.with(CommonLoginController(if (isActiveLogin) AccountsListController.Companion.StateList.ACTIVE_LOGIN else AccountsListController.Companion.StateList.LIST))
        )
    }

    /**
     * The tag check keeps at most one expiration alert on lceRouter: a second call while one is
     * shown does nothing, even with a different message.
     */
    fun showLocalExpiredAlert(message: String) {
        if (lceRouter.getControllerWithTag("LocalExpirationAlertController") == null)
            lceRouter.pushController(
                RouterTransaction.with(LocalExpirationAlertController(message))
                    .tag("LocalExpirationAlertController")
            )
    }

    /**
     * A null description becomes an empty string before reaching the editor, and the third
     * constructor argument is always null when opened from here.
     */
    fun showDescription(
        name: String,
        description: String?,
        isEditMode: Boolean,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean,
        isGroup: Boolean = false
    ) {
        router.pushController(
            RouterTransaction.with(
                EditDescriptionController(
                    name,
                    description ?: "",
                    null,
                    isEditMode,
                    resourceId,
                    geoFenceId,
                    isCanCrud,
                    isGroup
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * All optional flags default to off, and listener and geoFence may be null. mapPosition is
     * passed after the two flags because the controller's parameter order differs from this
     * method's.
     */
    fun editGeoFence(
        listener: BaseGeoFencesController<*, *, *>?,
        geoFence: GeoFenceWithVisibleState?,
        mapPosition: MapCameraPosition? = null,
        canCrudNotification: Boolean = false,
        isFromLongTapMenu: Boolean = false,
        copy: Boolean = false
    ) {
        router.pushController(
            RouterTransaction.with(
                    GeoFenceDetailsController(
                        listener,
                        geoFence,
                        canCrudNotification,
                        isFromLongTapMenu,
                        mapPosition,
                        copy
                    )
                )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Group counterpart of editGeoFence, without the long-tap or copy options.
     */
    fun editGeoFencesGroup(
        listener: BaseGeoFencesController<*, *, *>?,
        geoFence: GeoFencesGroupModel?,
        mapPosition: MapCameraPosition? = null,
        canCrudNotification: Boolean = false
    ) {
        router.pushController(
            RouterTransaction.with(
                GeoFencesGroupDetailsController(
                    listener,
                    geoFence,
                    canCrudNotification,
                    mapPosition
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The first constructor argument is fixed to true for every notification flow started from a
     * template here.
     */
    fun createNotification(notificationTemplate: NotificationTemplateModel) {
        router.pushController(
            RouterTransaction.with(NotificationFlowController(true, notificationTemplate))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The playback controller is handed to the selector screen; returning from this selector skips
     * the listener's refresh step.
     */
    fun selectCameraForPlayback(
        videoSettings: VideoSettingsPresentation,
        selectedId: Int,
        playbackController: PlaybackController
    ) {
        router.pushController(
            RouterTransaction.with(
                CameraSelectorController(
                    selectedId,
                    videoSettings,
                    playbackController
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The calendar and maxTime, which may be null, go to the date picker unchanged; the picker is
     * pushed as a controller like any other screen.
     */
    fun selectDayForPlayback(
        dateAndTime: Calendar,
        maxTime: Long?,
        playbackController: PlaybackController
    ) {
        router.pushController(
            RouterTransaction.with(
                DatePickerDialog(
                    dateAndTime,
                    maxTime,
                    playbackController
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * from, minTime and maxTime are forwarded unchanged; either bound may be null.
     */
    fun selectIntervalForPlayback(
        dateAndTime: Calendar,
        from: Boolean,
        minTime: Long?,
        maxTime: Long?,
        playbackController: PlaybackController
    ) {
        router.pushController(
            RouterTransaction.with(
                TimePickerDialog(
                    dateAndTime,
                    from,
                    minTime,
                    maxTime,
                    playbackController
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Tagged "UnitEditController" so the screen can be found with getControllerWithTag; this class
     * never looks it up itself.
     */
    fun showUnitEditScreen(unit: UnitModel) {
        router.pushController(
            RouterTransaction.with(UnitEditController(unit))
                .tag("UnitEditController")
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The type bound requires the listener to be both a Controller and a VisibilityListener, so
     * only a screen that implements the callback can be passed.
     */
    fun <T> editGeoFenceVisibility(
        minVisibility: Int,
        maxVisibility: Int,
        listener: T
    ) where T: Controller, T: EditVisibilityController.VisibilityListener {
        router.pushController(
            RouterTransaction.with(
                EditVisibilityController(
                    minVisibility,
                    maxVisibility,
                    listener
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    fun goToHelpView() {
    }
}
