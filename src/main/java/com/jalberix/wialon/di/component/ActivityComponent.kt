/*
 * Declares the Dagger subcomponent that serves one activity's screens, built from ActivityModule
 * and NavigatorModule, together with a Compose helper that places Dagger-built view models in a
 * view model store. Callers get presenters, view models and one interactor through the getter
 * functions and vals. The inject overloads fill the @Inject members of MainActivity, several
 * controllers, a fragment and a view. daggerViewModel links the two: a composable passes a lambda
 * that calls one of the component's view model getters, and the helper wraps that lambda in a
 * factory so the instance is created once per store and key and then reused across recompositions.
 */
package com.jalberix.wialon.di.component

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.map.MapPresenter
import com.jalberix.wialon.presentation.map.base.BaseMapPresenter
import com.jalberix.wialon.presentation.support.navichooser.NavigationAppsChooserFragment
import com.jalberix.wialon.presentation.support.views.AddressTextView
import com.jalberix.wialon.presentation.video.VideoListPresenter
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresenter
import com.jalberix.wialon.presentation.video.unitvideo.UnitVideoPresenter
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenPresenter
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPresenter
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewPresenter
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesPresenter
import com.jalberix.wialon.presentation.video.unitvideo.livestream.LiveStreamPresenter
import com.jalberix.wialon.presentation.video.unitvideo.livestream.StreamingFullScreenPresenter
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenPresenter
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackPresenter
import com.jalberix.wialon.presentation.settings.SettingsPresenter
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter
import com.jalberix.wialon.presentation.settings.infosections.InfoSectionController
import com.jalberix.wialon.presentation.settings.logout.LogoutPresenter
import com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController
import com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortPresenter
import com.jalberix.wialon.presentation.settings.passwordchange.PasswordChangeController
import dagger.Subcomponent

/**
 * The activity's component: the presenters, view models and screens of MainActivity.
 */
@ActivityContext
@Subcomponent(modules = [ActivityModule::class, NavigatorModule::class])
interface ActivityComponent {
    fun inject(activity: MainActivity)
    fun splashPresenter(): com.jalberix.wialon.presentation.login.SplashPresenter
    /**
     * A Kotlin val on a component interface compiles to a no-argument getter, which Dagger treats
     * the same as a provision function such as splashPresenter(). Whether each read returns a new
     * instance depends on the scope of the binding, not on this declaration.
     */
    val loginPresenter: com.jalberix.wialon.presentation.login.SingleLoginPresenter
    fun commonLoginPresenter(): com.jalberix.wialon.presentation.login.CommonLoginPresenter
    fun accountsListPresenter(): com.jalberix.wialon.presentation.login.account.AccountsListPresenter
    fun rootPresenter(): com.jalberix.wialon.presentation.root.RootPresenter
    fun getWhatsNewPresenter(): com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter
    /**
     * Unlike its neighbours, this provision returns a domain interactor, built from the same
     * bindings the presenters use.
     */
    fun setDateOfLocalExpirationAlertShown(): com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown
    fun getMainContentPresenter(): com.jalberix.wialon.presentation.main.MainContentPresenter
    fun unitsListPresenter(): com.jalberix.wialon.presentation.main.units.UnitsListPresenter
    fun groupsPresenter(): com.jalberix.wialon.presentation.main.groups.GroupsPresenter
    fun getUnitPresenter(): com.jalberix.wialon.presentation.main.units.UnitPresenter
    fun getUnitInfoPresenter(): com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter
    fun getUnitHistoryPresenter(): com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter
    fun getShareLocationPresenter(): com.jalberix.wialon.presentation.main.ShareLocationPresenter
    /**
     * Controllers get members injection instead of provision: the caller constructs the
     * controller, passes it in, and nothing is returned.
     */
    fun inject(controller: com.jalberix.wialon.presentation.main.units.unitedit.UnitEditController)
    fun inject(controller: com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController)
    /**
     * The concrete map presenter and BaseMapPresenter are resolved through separate bindings, so
     * the two reads share an instance only if a scope or binding in the modules makes them do so.
     */
    val mapPresenter: MapPresenter
    val baseMapPresenter: BaseMapPresenter
    fun inject(fragment: NavigationAppsChooserFragment)
    fun inject(view: AddressTextView)
    val notificationPresenter: com.jalberix.wialon.presentation.notifications.NotificationPresenter
    fun getNotificationHistoryPresenter(): com.jalberix.wialon.presentation.notifications.history.NotificationHistoryPresenter
    fun getNotificationDetailsMapPresenter(): com.jalberix.wialon.presentation.notifications.detailsmap.NotificationDetailsMapPresenter
    fun getNotificationDetailsPresenter(): com.jalberix.wialon.presentation.notifications.details.NotificationDetailsPresenter
    fun getNotificationTemplatePresenter(): com.jalberix.wialon.presentation.notifications.templates.NotificationTemplatePresenter
    /**
     * These getters fit daggerViewModel's creator parameter. Wrapping a call such as
     * getSpeedNotificationViewModel() there lets the store keep one instance per key instead of
     * making a new graph request on every recomposition.
     */
    fun getAlarmNotificationViewModel(): com.jalberix.wialon.presentation.notifications.flow.type.alarm.AlarmNotificationViewModel
    fun getGeofenceNotificationViewModel(): com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceNotificationViewModel
    fun getSpeedNotificationViewModel(): com.jalberix.wialon.presentation.notifications.flow.type.speed.SpeedNotificationViewModel
    fun getParamInMessageNotificationViewModel(): com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.ParamInMessageNotificationViewModel
    fun getParamInMessageSelectionViewModel(): com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection.ParamInMessageSelectionViewModel
    fun getGeoFenceSelectionViewModel(): com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionViewModel
    fun getUnitListViewModel(): com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitListViewModel
    fun getUnitGroupListViewModel(): com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitGroupListViewModel
    fun getVideoPresenter(): VideoListPresenter
    fun getUnitVideoPresenter(): UnitVideoPresenter
    fun getVideoFilesPresenter(): VideoFilesPresenter
    fun getDeleteVideoFilesPresenter(): DeleteVideoFilesPresenter
    fun getStreamingFullScreenPresenter(): StreamingFullScreenPresenter
    val liveStreamPresenter: LiveStreamPresenter
    val videoFilesPreviewPresenter: VideoFilesPreviewPresenter
    val playbackFullScreenPresenter: PlaybackFullScreenPresenter
    fun getPlaybackPresenter(): PlaybackPresenter
    fun getVideoSettingsPresenter(): VideoSettingsPresenter
    fun getVideoFilesFullScreenPresenter(): VideoFilesFullScreenPresenter
    fun inject(controller: PlaybackFullScreenController)
    fun dashboardPresenter(): com.jalberix.wialon.presentation.dashboard.DashboardPresenter
    fun dashboardGeoFencesPresenter(): com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter
    fun motionStateUnitsPresenter(): com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter
    fun geoFencesUnitsPresenter(): com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter
    fun geoFencesContentPresenter(): com.jalberix.wialon.presentation.geofences.GeoFencesContentPresenter
    fun geoFencesPresenter(): com.jalberix.wialon.presentation.geofences.geofences.GeoFencesPresenter
    fun geoFencesGroupsPresenter(): com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupsPresenter
    fun geoFencesGroupDetailsPresenter(): com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupDetailsPresenter
    fun geoFenceDetailsPresenter(): com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter
    fun editDescriptionPresenter(): com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter
    val itemsPresenter: com.jalberix.wialon.presentation.reports.ItemsPresenter
    val reportViewerPresenter: com.jalberix.wialon.presentation.reports.ReportViewerPresenter
    fun getCommandsListPresenter(): com.jalberix.wialon.presentation.commands.CommandsListPresenter
    val commandPresenter: com.jalberix.wialon.presentation.commands.CommandPresenter
    fun settingsPresenter(): SettingsPresenter
    fun logoutPresenter(): LogoutPresenter
    fun infoMessagesPresenter(): InfoMessagesPresenter
    fun navigationMenuSortPresenter(): NavigationMenuSortPresenter
    fun inject(controller: MapSettingsController)
    fun inject(controller: PasswordChangeController)
    fun inject(controller: InfoSectionController)
    val reportsPresenter: com.jalberix.wialon.presentation.reports.ReportsPresenter
}

/**
 * Returns the T held by the current ViewModelStoreOwner and calls viewModelInstanceCreator only
 * when the store has no entry for this class and key. A null key makes the store key on T's class
 * alone, so two calls for the same T share one instance. Distinct keys give separate instances,
 * for example one per unit id.
 */
@Composable
inline fun <reified T : ViewModel> daggerViewModel(
    key: String? = null,
    crossinline viewModelInstanceCreator: () -> T
): T {
    // The creator is called inside this object's create method rather than directly in the inline
    // body, which is why the parameter must be crossinline: a non-local return from it would have
    // no enclosing frame to leave.
    val viewModelProvider = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
            // The factory ignores modelClass and returns whatever the creator builds. That result
            // is a T because viewModel below always requests T::class.java.
            return viewModelInstanceCreator() as VM
        }
    }
    // A new factory object is built on each recomposition, but viewModel consults it only when the
    // store lacks an instance. The creator therefore runs once per store and key until the owner
    // is cleared.
    return viewModel(
        modelClass = T::class.java,
        key = key,
        factory = viewModelProvider
    )
}
