/*
 * The presenter does its work through use cases whose callbacks hand each result to a small action
 * or handler object, often built with this presenter so it can call back into the view. attachView
 * splits its work at the isStarted flag: subscriptions, the menu and the unread badge are
 * refreshed on every attach, and the rest runs only once. Push setup goes from updateToken,
 * through Firebase or HMS, to checkPushes. Two flags order the notifications prompt after the
 * what's new check.
 */
package com.jalberix.wialon.presentation.root

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.CheckRateMeDialog
import com.jalberix.wialon.domain.interactor.CheckSurveyDialog
import com.jalberix.wialon.domain.interactor.CheckWhatsNew
import com.jalberix.wialon.domain.interactor.GetLaterCount
import com.jalberix.wialon.domain.interactor.GetSurveyLaterCount
import com.jalberix.wialon.domain.interactor.IfDeviceRootedSendAnalyticsEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.NotificationsTabEnabled
import com.jalberix.wialon.domain.interactor.SetDateOfAccountExpirationAlertShown
import com.jalberix.wialon.domain.interactor.SetIsFirstStart
import com.jalberix.wialon.domain.interactor.SetNeverShowRateDialog
import com.jalberix.wialon.domain.interactor.SetNeverShowSurveyDialog
import com.jalberix.wialon.domain.interactor.SetRateLaterDate
import com.jalberix.wialon.domain.interactor.SetSurveyLaterDate
import com.jalberix.wialon.domain.interactor.feedbackinfo.GetFeedbackInfo
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate
import com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * The presenter of the root screen. On attach it starts the server's event updates, loads the
 * units of the session and the bottom menu, checks the account's and the local version's
 * expiration and the server's messages, and offers at most one of: what's new, rate the app, the
 * survey. The results are handled by the small action classes of this package.
 */
class RootPresenter @Inject constructor(
    val context: Context,
    private val listenEvents: ListenEvents,
    private val isFirstStart: IsFirstStart,
    private val checkWhatsNew: CheckWhatsNew,
    private val checkRateMeDialog: CheckRateMeDialog,
    private val checkSurveyDialog: CheckSurveyDialog,
    private val setRateLaterDate: SetRateLaterDate,
    private val setAccountExpirationAlertShownDate: SetDateOfAccountExpirationAlertShown,
    private val setSurveyLaterDate: SetSurveyLaterDate,
    private val setNeverShowRateDialog: SetNeverShowRateDialog,
    private val setNeverShowSurveyDialog: SetNeverShowSurveyDialog,
    private val getFeedbackInfo: GetFeedbackInfo,
    private val getLaterCount: GetLaterCount,
    private val getSurveyLaterCount: GetSurveyLaterCount,
    val setIsFirstStart: SetIsFirstStart,
    private val subscriber: EventSubscriber,
    private val checkAccountExpiration: CheckAccountExpiration,
    private val loadSettings: LoadSettings,
    private val getUserMessages: GetUserMessages,
    val appNavigator: AppNavigator,
    private val intentNavigator: IntentNavigator,
    private val setMessageRead: SetMessageRead,
    private val checkPushes: CheckPushes,
    private val registerPushes: RegisterPushes,
    private val updatePushes: UpdatePushes,
    private val updateFcmToken: UpdateFcmToken,
    private val updateHuaweiPushToken: UpdateHuaweiPushToken,
    private val getWialonLocalExpiredDate: GetWialonLocalExpiredDate,
    private val getUnreadNotifications: GetUnreadNotifications,
    private val migrateSettingsIfNeeded: MigrateSettingsIfNeeded,
    private val getLocalExpirationInfo: GetLocalExpirationInfo,
    val analyticsPostEvent: AnalyticsPostEvent,
    private val ifDeviceRootedSendAnalyticsEvent: IfDeviceRootedSendAnalyticsEvent,
    private val getNavigationMenuItems: GetNavigationMenuItems,
    private val updateSessionItems: UpdateSessionItems,
    private val notificationsTabEnabled: NotificationsTabEnabled
) : BaseMvpPresenter<RootContract.ContractView>(subscriber), RootContract.Presenter {

    /** The new-message alert is shown once for the life of this presenter. */
    var wasMessageShown = false

    // Set on the first menu scroll, so the analytics event is posted at most once for each
    // presenter instance.
    private var wasMenuScrollPosted = false

    // The one-time checks (dialogs, expiration, migration) run on the first attach only; later
    // attaches (coming back from a unit, a report, ...) only refresh the menu and the badges.
    private var isStarted = false

    // The notification check stores the first start's date, so on a start it waits until the
    // what's new check has read the date as the start found it.
    private var isWhatsNewChecked = false
    // True when checkNotificationsDialog came in before the what's new result; checkDialogs then
    // runs it once.
    private var isNotificationsCheckWaiting = false

    // A token the server refuses while the updates run leads to the accounts list, as at a start,
    // whichever screen is shown over the root.
    private val tokenRefused = subscriber.subscribe(Event.TOKEN_REFUSED) { appNavigator.goToAccountsListActiveLogin() }

    /**
     * Public so that the action classes of this package can reach the view; the base class keeps
     * its own variant protected.
     */
    fun ifViewAttached(action: (RootContract.ContractView) -> Unit) {
        super.ifViewAttached { view -> action(view) }
    }

    // Each attach subscribes to the message, notification and settings events and sets the
    // session-restored callback before the isStarted gate, so these follow the current view.
    override fun attachView(view: RootContract.ContractView) {
        super.attachView(view)
        subscribe(Event.CMS_MESSAGES_UPDATED) { checkMessages() }
        subscribe(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS) { checkMessages() }
        subscribe(Event.CMS_MESSAGES_REMOVED) { checkRemovedMessages() }
        subscribe(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED) { checkUnreadNotifications() }
        subscribe(Event.SETTINGS_UPDATE) { getBottomMenuItems() }
        // A restored session loads the units through the same path as the first attach.
        onSessionRestored = { loadUnits() }

        getBottomMenuItems()
        checkUnreadNotifications()

        if (isStarted) return
        isStarted = true

        // Passing true starts the server's event updates; destroy passes false to stop them.
        listenEvents.params(true).execute(AttachViewEitherHandler)
        loadUnits()
        migrateSettingsIfNeeded.execute(AttachViewEitherHandler)
        ifDeviceRootedSendAnalyticsEvent.execute(AttachViewEitherIgnore)
        // checkAccountExpiration can hold checkMessages back until the alert's OK, and
        // checkDialogs can release a notifications check that arrived early.
        checkAccountExpiration()
        checkLocalExpiration()
        checkDialogs()
    }

    // Stops the updates, drops the token-refused subscription taken at construction, then leaves
    // the rest to the base class.
    override fun destroy() {
        // The updates run for as long as the root screen exists, i.e. until the user logs out.
        listenEvents.params(false).execute()
        subscriber.unsubscribe(tokenRefused)
        super.destroy()
    }

    private fun loadUnits() {
        // Only a session without units loads them; the monitoring tabs load their own lists.
        updateSessionItems.params(isUnit = true, isWithoutLoad = true).execute(LoadUnitsResultAction)
    }

    // Runs on every attach and on each SETTINGS_UPDATE event. Failures and items go to separate
    // actions, and the items action gets this presenter.
    override fun getBottomMenuItems() {
        getNavigationMenuItems.execute { result ->
            result.either(GetBottomMenusFailureAction, GetBottomMenusItemsAction(this))
        }
    }

    // Before the what's new result arrives, the call is only recorded; for example, a call made
    // just after the first attach returns at once, and checkDialogs makes it again when
    // isWhatsNewChecked turns true.
    override fun checkNotificationsDialog() {
        isNotificationsCheckWaiting = !isWhatsNewChecked
        if (isNotificationsCheckWaiting) return
        // Only on the first start the user is asked to turn on the pushes.
        isFirstStart.execute { result ->
            result.either(CheckNotificationsDialogIgnoreFailure, CheckNotificationsDialogFlagHandler(this))
        }
    }

    private fun checkAccountExpiration() {
        checkAccountExpiration.params(false).execute { result ->
            result.either(AttachViewExpirationIgnoreFailure, AttachViewExpirationInfoHandler(this))
            // With the expiration popup on screen the messages wait for its OK
            // (onAccountExpirationAlertOk); otherwise they are checked now.
            val popupShown = result is Either.Right && result.r.shouldShowPopupAlert
            // A Left result counts as no popup, so the messages are checked after a failure too.
            if (!popupShown) {
                checkMessages()
            }
        }
    }

    // A null expiration shows nothing. Otherwise the alert text depends on isExpired, and only the
    // warning carries the date.
    private fun checkLocalExpiration() {
        getWialonLocalExpiredDate.execute { result ->
            result.either(LocalExpiredAlertFailure) { expiration ->
                expiration?.let { (isExpired, date) ->
                    val message = if (isExpired) context.getString(R.string.local_expiried)
                    else context.getString(R.string.local_expiration_warning, date)
                    appNavigator.showLocalExpiredAlert(message)
                    // The settings tab keeps a badge while the server licence expires.
                    loadSettings.execute(AttachViewSettingsEitherHandler(this))
                    // Only an expired version fetches the extra expiration info, which goes to
                    // LocalExpirationLogger.
                    if (isExpired) {
                        getLocalExpirationInfo.execute { info ->
                            info.either(LocalExpiredAlertFailure, LocalExpirationLogger(this))
                        }
                    }
                }
                // Ends the right branch with Unit, so the lambda yields Unit rather than the
                // nullable result of let.
                Unit
            }
        }
    }

    /**
     * At most one of the three is shown on a start: what's new first, then the rate dialog, then
     * the survey.
     */
    private fun checkDialogs() {
        // Runs once, from the first attach only, since it sits after the isStarted gate.
        checkWhatsNew.execute { whatsNew ->
            isWhatsNewChecked = true
            // The flag is set just before this, so the repeated call passes its own guard.
            if (isNotificationsCheckWaiting) checkNotificationsDialog()
            // A Left or false result falls through to the rate check. A true result returns from
            // this callback, so neither rate nor survey is asked.
            if (whatsNew is Either.Right && whatsNew.r) {
                // What's new is opened through the navigator, but only while a view is attached.
                ifViewAttached { appNavigator.showWhatsNew() }
                return@execute
            }
            checkRateMeDialog.execute { rate ->
                if (rate is Either.Right && rate.r) {
                    ifViewAttached { it.showRateDialog() }
                    return@execute
                }
                // Reached only when the rate check failed or returned false.
                checkSurveyDialog.execute { survey ->
                    if (survey is Either.Right && survey.r) {
                        ifViewAttached { it.showSurveyDialog() }
                    }
                }
            }
        }
    }

    // Public, so objects given this presenter can set a badge; it goes to the view through
    // ifViewAttached.
    fun showBadge(type: BadgeType) {
        ifViewAttached { it.showBadge(type) }
    }

    fun hideBadge(type: BadgeType) {
        ifViewAttached { it.hideBadge(type) }
    }

    // Called on both message-update events, and after the account expiration check when no popup
    // is shown. The list goes to CheckMessagesListHandler with this presenter.
    override fun checkMessages() {
        getUserMessages.params(false).execute { result ->
            result.either(CheckMessagesIgnoreFailure, CheckMessagesListHandler(this))
        }
    }

    // Same query as checkMessages, but the list goes to the handler for removed messages.
    private fun checkRemovedMessages() {
        getUserMessages.params(false).execute { result ->
            result.either(CheckRemovedMessagesIgnoreFailure, CheckRemovedMessagesListHandler(this))
        }
    }

    // Runs on every attach and on each new notification message. With the tab disabled nothing is
    // queried, and the badge is left as it is.
    override fun checkUnreadNotifications() {
        notificationsTabEnabled.execute { enabled ->
            enabled.either(CheckUnreadNotificationsIgnoreFailure) { isEnabled ->
                if (isEnabled) {
                    // One unread message is enough for the badge.
                    getUnreadNotifications.params(1).execute { result ->
                        result.either(CheckUnreadNotificationsIgnoreFailure, CheckUnreadNotificationsListHandler(this))
                    }
                }
            }
        }
    }

    // Selecting the notifications tab clears its badge; other tabs leave the badges alone.
    override fun onTabSelected(tab: Int) {
        if (tab == NOTIFICATIONS_TAB) {
            hideBadge(BadgeType.NOTIFICATIONS)
        }
    }

    // The flag is set before the post, so a failed post is not tried again.
    override fun onMenuScrolled() {
        if (wasMenuScrollPosted) return
        wasMenuScrollPosted = true
        analyticsPostEvent.params(AnalyticsEvent("menu_scroll")).execute(MenuScrollAnalyticResult)
    }

    // The same name, id and device go to both handlers, along with this presenter.
    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        checkPushes.params(currentAppName, currentAppId, currentDevice).execute { result ->
            result.either(
                CheckPushesFailureHandler(this, currentAppName, currentAppId, currentDevice),
                CheckPushesResultHandler(this, currentAppName, currentAppId, currentDevice)
            )
        }
    }

    // No callback is passed to execute, so the outcome is not handled here.
    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        registerPushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        updatePushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    /**
     * Gets this device's push token (Firebase, or HMS on a device without Google services), keeps
     * it and checks the subscription again.
     */
    fun updateToken(currentAppName: String, currentAppId: String, currentDevice: String) {
        val isHuaweiAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS
        val isGoogleAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        // HMS is used only when Google services are missing; a device that has both takes the
        // Firebase path.
        if (isHuaweiAvailable && !isGoogleAvailable) {
            // getHuaweiToken switches to the IO dispatcher itself, so this launch only starts it.
            GlobalScope.launch {
                getHuaweiToken(currentAppName, currentAppId, currentDevice)
            }
            return
        }

        // The token is stored only when it is non-null, but checkPushes runs on every success.
        // Only success is listened for.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            token?.let { updateFcmToken.setToken(it) }
            checkPushes(currentAppName, currentAppId, currentDevice)
        }
    }

    // The token request blocks, so it runs on the IO dispatcher, and checkPushes is moved back to
    // the main dispatcher. A null or empty token ends here without a check.
    private suspend fun getHuaweiToken(currentAppName: String, currentAppId: String, currentDevice: String) {
        withContext(Dispatchers.IO) {
            try {
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                val token: String? = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                Log.i("RootController", "get token")
                if (!TextUtils.isEmpty(token)) {
                    updateHuaweiPushToken.setToken(token ?: "")
                    withContext(Dispatchers.Main) {
                        checkPushes(currentAppName, currentAppId, currentDevice)
                    }
                }
            } catch (ex: ApiException) {
                // Only ApiException is caught. It is logged, and checkPushes is not called.
                Log.e("RootController", "get token failed, $ex")
            }
        }
    }

    // Posts the analytics event, sets the never-show flag, then opens the store page built from
    // the market prefix and this app's package name.
    override fun onRateClicked() {
        analyticsPostEvent.params(AnalyticsEvent("Rate", "Like", "rate")).execute(RateClickedResultAction)
        setNeverShowRateDialog.execute(RateClickedDoneAction)
        intentNavigator.openUrl(MARKET_URL + context.packageName)
    }

    override fun onRateLaterClicked() {
        // The count is read after the new "later" is stored, so the event counts this one too.
        setRateLaterDate.execute { result ->
            RateLaterResultAction(result)
            getLaterCount.execute { count ->
                count.either(RateLaterFailureAction, RateLaterCountAction(this))
            }
        }
    }

    // Only posts analytics; the never-show flag is set when the feedback is submitted.
    override fun onNeedsWorkClicked() {
        analyticsPostEvent.params(AnalyticsEvent("Rate", "Like", "needs_work")).execute(NeedsWorkClickedResultAction)
    }

    // The typed text goes with the fetched feedback info to NeedsWorkSubmitResultAction.
    override fun onNeedsWorkSubmitted(text: String) {
        setNeverShowRateDialog.execute(NeedsWorkSubmitDoneAction)
        getFeedbackInfo.execute(NeedsWorkSubmitResultAction(text))
    }

    // Unlike the other rate answers, this one posts no analytics event.
    override fun onNoThanksClicked() {
        setNeverShowRateDialog.execute(NoThanksResultAction)
    }

    // Posts analytics, sets the never-show flag, then opens the survey link from resources.
    override fun onSurveyOkClicked() {
        analyticsPostEvent.params(AnalyticsEvent("Survey1", "take_a_survey", "yes")).execute(SurveyOkFirstResult)
        setNeverShowSurveyDialog.execute(SurveyOkSecondResult)
        intentNavigator.openUrl(context.getString(R.string.survey_url))
    }

    // As with the rate dialog, the count is read after the later date is stored, so it includes
    // this one.
    override fun onSurveyLaterClicked() {
        setSurveyLaterDate.execute { result ->
            SurveyLaterResultAction(result)
            getSurveyLaterCount.execute { count ->
                count.either(SurveyLaterFailureAction, SurveyLaterCountHandler(this))
            }
        }
    }

    // Posts the refusal and sets the never-show flag; nothing is opened.
    override fun onSurveyNoClicked() {
        analyticsPostEvent.params(AnalyticsEvent("Survey1", "take_a_survey", "no")).execute(SurveyNoFirstResult)
        setNeverShowSurveyDialog.execute(SurveyNoSecondResult)
    }

    // Records when the expiration alert was shown; on success AlertOkResultAction gets this
    // presenter.
    override fun onAccountExpirationAlertOk() {
        setAccountExpirationAlertShownDate.execute { result ->
            result.either(AlertOkFailureAction, AlertOkResultAction(this))
        }
    }

    // A message without an id is dropped without being marked. When showAll is false, the result
    // of marking it read is ignored.
    override fun onMessageAlertOk(message: UserMessage, showAll: Boolean) {
        val messageId = message.messageId ?: return
        setMessageRead.params(messageId).execute { result ->
            if (showAll) {
                result.either(ShowAllFailureAction, ShowAllResultAction(this))
            }
        }
    }

    companion object {
        /**
         * Tab index compared against the value passed to onTabSelected.
         */
        private const val NOTIFICATIONS_TAB = 3
        private const val MARKET_URL = "market://details?id="
    }
}
