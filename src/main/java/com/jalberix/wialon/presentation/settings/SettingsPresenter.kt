/*
 * Drives the settings screen. Attaching a view loads the user and the settings, subscribes to
 * message and settings events, and tells the view whether the password can be changed. Each
 * successful settings load refreshes user messages, and each message load then runs the
 * account-expiration check. Two flags shared by those callbacks keep the settings badge visible
 * while either unread messages or an expiration warning calls for it. Push setup checks the
 * subscription for an app name, app id and device; if the push token is missing, it fetches one
 * from Huawei or Firebase, stores it and runs the same check again.
 */
package com.jalberix.wialon.presentation.settings

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.GetIsNotificationEnabledByUser
import com.jalberix.wialon.domain.interactor.GetUser
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.SetIsNotificationEnabledByUser
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.settings.SettingsContract.ContractView
import com.jalberix.wialon.presentation.settings.SettingsContract.Presenter
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The subscriber is only handed to the base presenter, which provides the subscribe and
 * ifViewAttached helpers used below.
 */
class SettingsPresenter @Inject constructor(private val context: Context,
                                            private val loadSettings: LoadSettings,
                                            private val loadUser: GetUser,
                                            private val checkAccountExpiration: CheckAccountExpiration,
                                            private val registerPushes: RegisterPushes,
                                            private val updatePushes: UpdatePushes,
                                            private val unregisterPushes: UnregisterPushes,
                                            private val updateFcmToken: UpdateFcmToken,
                                            private val updateHuaweiPushToken: UpdateHuaweiPushToken,
                                            private val checkPushes: CheckPushes,
                                            private val getUserMessages: GetUserMessages,
                                            private val saveSettings: ApplyAppSettings,
                                            private val intentNavigator: IntentNavigator,
                                            private val appNavigator: AppNavigator,
                                            private val isNotificationEnabledByUser: GetIsNotificationEnabledByUser,
                                            private val setIsNotificationEnabledByUser: SetIsNotificationEnabledByUser,
                                            private val isLocalVersionLowerThan2204: IsLocalVersionLowerThan2204,
                                            private val analyticsPostEvent: AnalyticsPostEvent,
                                            subscriber: EventSubscriber,
                                            private val sessionRepository: SessionRepository) :
        BaseMvpPresenter<ContractView>(subscriber), Presenter {

    // Null until loadUser succeeds, so showFeedback passes a null name if it is called before
    // that.
    var user: AppUser? = null
    // Set by the message callbacks and read by the expiration callback, so the badge is hidden
    // only when neither reason applies.
    private var shouldShowBadgeBecauseOfNewMessages = false
    // The counterpart flag, written by checkAccountExpiration and read by the message callbacks
    // before they hide the badge.
    private var shouldShowBadgeBecauseOfExpiration = false

    // Pending settings are applied every time the view leaves, after the base class has detached
    // it.
    override fun detachView() {
        super.detachView()
        saveSettings()
    }

    override fun showFeedback() {
        intentNavigator.showFeedback(user?.name)
    }

    override fun saveSettings() {
        // Both outcomes are ignored, so a failed save gives no feedback.
        saveSettings.params().execute {
            it.either({}, {})
        }
    }

    override fun attachView(view: ContractView) {
        super.attachView(view)
        // The user load and the settings load run as separate requests, and their callbacks may
        // arrive in either order.
        loadUser()
        loadSettings()
        // A new-messages event runs the full refresh, which also re-checks expiration, while a
        // removal event below only recounts unread messages.
        subscribe(Event.CMS_MESSAGES_UPDATED) { getUserMessages() }
        subscribe(Event.CMS_MESSAGES_REMOVED) { checkRemovedMessages() }
        subscribe(Event.SETTINGS_UPDATE) { loadSettings() }
        // Read directly from the session on every attach, not through an interactor.
        view.canChangePassword(sessionRepository.canChangePassword())
    }

    // Sets the switch to match the server subscription and the stored user choice, without
    // registering anything itself unless the stored choice asks for it.
    override fun checkPushesForSwitchInit(currentAppName: String, currentAppId: String, currentDevice: String) {
        // With the feature off, the switch is disabled and no check or token fetch takes place.
        if (!Features.isNotificationsAvailable) {
            ifViewAttached { view -> view.disableNotifications() }
            return
        }
        ifViewAttached { view -> view.enableNotifications() }
        checkPushes.params(currentAppName, currentAppId, currentDevice).execute {
            it.either({ failure ->
                if (failure is Failure.PushTokenNotAvailable) {
                    // forSwitchInit makes the token callback re-run this method instead of
                    // checkPushes, so a missing token during init cannot trigger a registration.
                    updateToken(currentAppName, currentAppId, currentDevice, forSwitchInit = true)
                }
            }, { result ->
                ifViewAttached { view ->
                    if (result is PushesCheckResult.HaveSubscriptionWithAnotherToken) {
                        // The existing subscription belongs to another token, so this device is
                        // shown as not subscribed.
                        view.togglePushesSwitch(false)
                    } else if (result is PushesCheckResult.HaveValidSubscription) {
                        // The flag is read again inside the asynchronous callback.
                        if (Features.isNotificationsAvailable) {
                            view.togglePushesSwitch(true)
                        } else {
                            view.togglePushesSwitch(false)
                            setIsNotificationEnabledByUser.params(true).execute()
                            unregisterPushes.params(currentAppName, currentAppId, currentDevice).execute()
                        }
                    } else if (result is PushesCheckResult.NoSubscription) {
                        // The switch starts off and turns on only if the stored choice is true.
                        // For example, a stored true with no subscription turns the switch on, and
                        // checkPushes then sees NoSubscription and registers.
                        view.togglePushesSwitch(false)
                        isNotificationEnabledByUser.execute {
                            it.either({}, {
                                if (Features.isNotificationsAvailable && it) {
                                    view.togglePushesSwitch(true)
                                    checkPushes(currentAppName, currentAppId, currentDevice)
                                } else {
                                    view.togglePushesSwitch(false)
                                }
                            })
                        }
                    }
                }
            })
        }
    }

    // Unlike the init variant, this one acts on the result: it registers, or asks the user about a
    // duplicate.
    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        checkPushes.params(currentAppName, currentAppId, currentDevice).execute {
            it.either({ failure ->
                if (failure is Failure.PushTokenNotAvailable) {
                    updateToken(currentAppName, currentAppId, currentDevice)
                }
            }, { result ->
                ifViewAttached { view ->
                    if (result is PushesCheckResult.HaveValidSubscription) {
                    } else if (result is PushesCheckResult.HaveSubscriptionWithAnotherToken) {
                        // The view decides how to handle a subscription tied to another token.
                        view.requestAvoidDuplication()
                    } else if (result is PushesCheckResult.NoSubscription) {
                        registerPushes(currentAppName, currentAppId, currentDevice)
                    }
                }
            })
        }
    }

    // Runs on the IO dispatcher because the HMS token call blocks. The presenter methods that
    // follow are called on Main because they reach the view.
    private suspend fun getHuaweiToken(currentAppName: String, currentAppId: String, currentDevice: String, forSwitchInit: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                // The app id comes from the AGConnect services config under this key and is passed
                // to getToken.
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                val token: String? = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                Log.i("RootController", "get token")
                // An empty or null token ends the flow here, so the subscription check is not run
                // again.
                if (!TextUtils.isEmpty(token)) {
                    withContext(Dispatchers.Main) {
                        updateHuaweiPushToken(token ?: "", currentAppName, currentAppId, currentDevice, forSwitchInit)
                    }
                }
            } catch (ex: ApiException) {
                // Only ApiException is caught and logged; nothing is retried.
                Log.e("RootController", "get token failed, $ex")
            }
        }
    }

    // Chooses the token provider, stores the token, then resumes the check that found it missing,
    // selected by forSwitchInit.
    fun updateToken(currentAppName: String, currentAppId: String, currentDevice: String, forSwitchInit : Boolean = false) {
        val isHuaweiAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS
        val isGoogleAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        // Huawei is used only when HMS is available and Google Play services is not. A device that
        // has both uses Firebase.
        if (isHuaweiAvailable && !isGoogleAvailable) {
            // The coroutine is not tied to the view. Later view updates still go through
            // ifViewAttached.
            GlobalScope.launch {
                getHuaweiToken(currentAppName, currentAppId, currentDevice, forSwitchInit)
            }
            return
        }

        val task = FirebaseMessaging.getInstance().token
        // Only success is handled. A null token skips storing but still re-runs the check, while a
        // failed task re-runs nothing.
        task.addOnSuccessListener { token ->
            token?.let { updateFcmToken.setToken(it) }
            if (forSwitchInit) {
                checkPushesForSwitchInit(currentAppName, currentAppId, currentDevice)
            } else {
                checkPushes(currentAppName, currentAppId, currentDevice)
            }
        }
    }

    // Mirrors the Firebase success path for a Huawei token.
    private fun updateHuaweiPushToken(token : String, currentAppName: String, currentAppId: String, currentDevice: String, forSwitchInit: Boolean) {
        updateHuaweiPushToken.setToken(token)
        if (forSwitchInit) {
            checkPushesForSwitchInit(currentAppName, currentAppId, currentDevice)
        } else {
            checkPushes(currentAppName, currentAppId, currentDevice)
        }
    }

    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        updatePushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    // After messages are removed, recomputes the unread state. It neither shows the info button
    // nor re-checks expiration.
    private fun checkRemovedMessages() {
        getUserMessages.params(false).execute {
            it.either({}, {
                // An empty list hides the info messages button entirely; otherwise only the count
                // or badge changes.
                if (it.isNotEmpty()) {
                    val notReadList = it.filter { it.isRead == false }
                    if (notReadList.isNotEmpty()) {
                        //Has unread messages
                        ifViewAttached { view -> view.showUnreadMessagesCount(notReadList.size) }
                    } else {
                        //Not have unread messages
                        ifViewAttached { view ->
                            shouldShowBadgeBecauseOfNewMessages = false
                            view.hideUnreadMessagesCount()
                            // The settings badge is hidden only if the expiration warning does not
                            // also need it.
                            if(!shouldShowBadgeBecauseOfExpiration) {
                                view.hideSettingsBadge()
                            }
                        }
                    }
                } else {
                    //Hide info messages button
                    ifViewAttached {
                        shouldShowBadgeBecauseOfNewMessages = false
                        it.hideInfoMessagesButton()
                        if(!shouldShowBadgeBecauseOfExpiration) {
                            it.hideSettingsBadge()
                        }
                    }
                }
            })
        }
    }

    // Called after every settings load and on new-message events. The expiration check runs after
    // each successful load, even when no view is attached.
    fun getUserMessages() {
        getUserMessages.params(false).execute {
            it.either({}, { list ->
                val notReadCount = list.filter { it.isRead == false }.size
                ifViewAttached {
                    if (list.isNotEmpty()) {
                        //Show info messages button
                        it.showInfoMessagesButton()

                        // With three unread messages, the count shows 3 and the badge flag becomes
                        // true.
                        if (notReadCount > 0) {
                            //Has unread messages
                            it.showUnreadMessagesCount(notReadCount)
                            shouldShowBadgeBecauseOfNewMessages = true
                        } else {
                            //Not have unread messages
                            shouldShowBadgeBecauseOfNewMessages = false
                            it.hideUnreadMessagesCount()
                            // This branch hides the badge without consulting the expiration flag.
                            // The expiration check started below then sets its own state.
                            it.hideSettingsBadge()
                        }
                    } else {
                        //Hide info messages button
                        it.hideInfoMessagesButton()
                    }
                }
                // Chaining here keeps messages and expiration in a fixed order, so the expiration
                // callback sees the updated message flag.
                checkAccountExpiration()
            })
        }
    }

    override fun checkAccountExpiration() {
        checkAccountExpiration.params(true).execute {
            it.either({}, { expInfo ->
                ifViewAttached {
                    // When an alert is due, the flag is set and the days left are passed to the
                    // view.
                    if (expInfo.shouldShowAlert) {
                        shouldShowBadgeBecauseOfExpiration = true
                        it.showExpirationAlert(expInfo.daysLeft)
                    } else {
                        //Hide account expiration alert
                        shouldShowBadgeBecauseOfExpiration = false
                        it.hideExpirationAlert()
                        // The logout badge text is reset once no expiration alert applies.
                        it.showDefaultLogoutBadgeText()
                        // The badge is hidden only when no unread messages need it.
                        if(!shouldShowBadgeBecauseOfNewMessages) {
                            it.hideSettingsBadge()
                        }
                    }
                }
            })
        }
    }

    override fun onInfoMessagesClicked() {
        appNavigator.showInfoMessages()
    }

    override fun loadSettings() {
        // Failures are ignored, so the view keeps whatever it showed before.
        loadSettings.execute {
            it.either({}, { settings ->
                ifViewAttached { view ->
                    view.onSettingsLoaded(settings, isLocalVersionLowerThan2204.invoke())
                    // Runs on every settings load, including loads triggered by SETTINGS_UPDATE
                    // events.
                    getUserMessages()
                }
            })
        }
    }

    override fun setDisplayNotifications(checked: Boolean) {
        // Each setter passes only its own named parameter to the apply-settings interactor and
        // ignores the result.
        saveSettings.params(displayNotifications = checked).execute()
    }

    override fun logInfoSectionEvent() {
        // Records that the unit info section was shown from settings, and ignores the result.
        analyticsPostEvent.params(AnalyticsEvent("unit_info_visibility", "source", "from_settings")).execute {}
    }

    override fun loadUser() {
        loadUser.execute {
            it.either({}, {
                // Stored before the view check so that showFeedback has the name even if no view
                // is attached.
                user = it
                ifViewAttached { view ->
                    view.onUserLoaded(it)
                }
            })
        }
    }

    override fun setRingtoneId(ringtoneId: Int) {
        saveSettings.params(ringtoneId = ringtoneId).execute()
    }

    override fun setBlockScreenSetting(settingId: Int) {
        saveSettings.params(blockScreen = settingId).execute()
    }

    override fun setGeofenceInsteadAddressEnable(isEnable: Boolean) {
        saveSettings.params(geofenceInsteadAddress = isEnable).execute()
    }

    override fun unregisterPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // Storing false first means the next switch init with no subscription leaves the switch
        // off.
        setIsNotificationEnabledByUser.params(false).execute()
        unregisterPushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // Registering does not change the stored user choice here.
        registerPushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    override fun openDocumentation() {
        intentNavigator.openDocumentation()
    }
}
