/*
 * Drives the notification history screen through a chain of asynchronous interactor calls. Each
 * call is answered by a small handler object that gets this presenter and calls back into its
 * public members. The presenter holds the state those handlers read and write: the first page of
 * messages, the known and unread names, the chosen filter name, and how many messages of that
 * filter are loaded. start() refreshes messages, and handleData() picks the filter from
 * notificationNames, so it must run after the names are set. Each removal method first drops
 * matching messages from allNotifications, then asks the server, and the handlers update the
 * filtering afterwards.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemovedExcept
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.notifications.history.NotificationHistoryContract.ContractView
import com.jalberix.wialon.presentation.notifications.history.NotificationHistoryContract.Presenter.NotificationFilterByName
import javax.inject.Inject

/**
 * Presenter of the notification history. Loading runs as a chain: the first page of messages,
 * then the notification names, the server time, the unread names, and finally the list of the
 * chosen name is shown. The steps are the handler classes of this package.
 */
class NotificationHistoryPresenter @Inject constructor(
    subscriber: EventSubscriber,
    private val navigator: AppNavigator,
    private val refreshNotificationMessages: RefreshNotificationMessages,
    private val getNextNotificationMessages: GetNextNotificationMessages,
    private val getServerTimeWithZone: GetServerTimeWithZone,
    private val getAllNotificationNames: GetAllNotificationNames,
    private val getNewNotificationMessages: GetNewNotificationMessages,
    val markAllNotificationMessagesAsRead: MarkAllNotificationMessagesAsRead,
    private val markNotificationsRemoved: MarkNotificationsRemoved,
    private val markNotificationsRemovedExcept: MarkNotificationsRemovedExcept,
    private val getUnreadNotificationNames: GetUnreadNotificationNames,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val sessionRepository: SessionRepository
) : BaseMvpPresenter<ContractView>(subscriber), NotificationHistoryContract.Presenter {

    /**
     * The first page of messages of all names, newest first; null until the first load.
     */
    var allNotifications: MutableList<NotificationMessage>? = null

    /**
     * Names of the kept notification messages.
     */
    var notificationNames: List<String> = emptyList()

    /**
     * Names that have unread messages. filterNotificationsByName takes out the name it is about to
     * show.
     */
    var unreadNotificationNames: MutableList<String> = mutableListOf()

    /**
     * The name the list is filtered by; empty means all notifications. The JVM names differ from
     * the contract's accessor functions, which use the same field.
     */
    @get:JvmName("checkedNotificationNameValue")
    @set:JvmName("checkedNotificationNameAssign")
    var checkedNotificationName: String = ""

    /**
     * Name of the notification the screen was opened from, if any; used once, on the next load.
     */
    var nameFromSystemNotification: String? = null

    /**
     * Number of messages of the current filter shown so far; the next page starts after them.
     */
    private var loadedMessagesCount = 0

    /**
     * Runs the action on the view only while one is attached. Public because the handler classes
     * of this package act on the view through the presenter.
     */
    fun ifViewAttached(action: (ContractView) -> Unit) {
        super.ifViewAttached { view -> action(view) }
    }

    override fun trackScreen() {
        // TrackScreenCallback receives the result of the screen tracking.
        analyticsTrackScreen.params("path_notifications").execute(TrackScreenCallback)
    }

    override fun postAnalyticsEvent(name: String) {
        // The result is ignored, so the event is sent and not followed up.
        analyticsPostEvent.params(AnalyticsEvent(name)).execute {}
    }

    /**
     * New messages arriving while the screen is shown are merged into the list; after a session
     * restore or a connection restore the list is loaded again with the current filter.
     */
    override fun onAttach() {
        // Each of these lambdas reads checkedNotificationName when it fires, not at attach time. A
        // filter chosen later is therefore the one reloaded after a restore or used for new
        // messages.
        onSessionRestored = { OnAttachAction(checkedNotificationName, this).invoke() }
        subscribe(Event.CONNECTIVITY_RESTORED) {
            OnAttachAltAction(checkedNotificationName, this).invoke()
        }
        subscribe(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED) {
            // New messages reach the handler together with the filter name that is current at that
            // moment.
            getNewNotificationMessages.execute(OnAttachResultHandler(this, checkedNotificationName))
        }
    }

    override fun start(nameFromSystemNotification: String?) {
        // Kept for handleData, which reads it and clears it on the next load.
        this.nameFromSystemNotification = nameFromSystemNotification
        ifViewAttached { it.showProgressBar() }
        // On success StartNotificationsLoadedCallback carries on the chain. On failure the
        // progress bar is hidden here and the list is left as it was.
        refreshNotificationMessages.params("").execute { result ->
            result.either(
                {
                    RefreshNotificationsFailureCallback(it)
                    ifViewAttached { view -> view.hideProgressBar() }
                },
                StartNotificationsLoadedCallback(this)
            )
        }
    }

    fun getAllNotificationNames() {
        getAllNotificationNames.execute { result ->
            result.either(GetAllNotificationNamesFailureLogger, GetAllNotificationNamesHandler(this))
        }
    }

    fun getServerTimeWithTimezone() {
        getServerTimeWithZone.execute { result ->
            result.either(ServerTimeFailureLogger, ServerTimeHandler(this))
        }
    }

    fun getUnreadNotificationNames() {
        getUnreadNotificationNames.execute { result ->
            result.either(UnreadNotificationNamesFailureLogger, UnreadNotificationNamesHandler(this))
        }
    }

    /**
     * Chooses the name to show and loads its messages. The name of the system notification the
     * screen was opened from wins; otherwise a single name is chosen by itself, and a chosen name
     * that no longer exists falls back to all notifications.
     */
    fun handleData() {
        // Read and cleared first, so a name from a system notification is applied at most once,
        // even if handleData runs again later.
        val fromSystemNotification = nameFromSystemNotification
        nameFromSystemNotification = null

        // The order of these cases matters. With names [A, B], a system name B wins over a
        // remembered A. With only [A], A is taken even if B was remembered. With [A, B] and a
        // remembered C, the filter falls back to all notifications.
        checkedNotificationName = when {
            fromSystemNotification != null && notificationNames.contains(fromSystemNotification) ->
                fromSystemNotification
            notificationNames.size == 1 -> notificationNames.first()
            notificationNames.contains(checkedNotificationName) -> checkedNotificationName
            else -> ""
        }

        // With no names the screen shows the hint and turns off deletion and filtering. Otherwise
        // it redraws the filter and reloads the list of the chosen name.
        ifViewAttached { view ->
            if (notificationNames.isEmpty()) {
                view.hideProgressBar()
                view.showHint()
                view.disableSelectForDeletionButton()
                view.hideFilteringLayout()
            } else {
                view.showFilteringLayout()
                updateNotificationFilteringLayout()
                filterNotificationsByName(checkedNotificationName)
            }
        }
    }

    override fun filterNotificationsByName(notificationName: String) {
        // Stored before the request, so the filter layout and later events use the new name even
        // while loading.
        checkedNotificationName = notificationName
        // Everything of this name is read once it is shown.
        unreadNotificationNames.remove(notificationName)
        ifViewAttached { it.showProgressBar() }
        refreshNotificationMessages.params(notificationName).execute { result ->
            result.either({
                FilterByNameRefreshFailureLogger(it)
                ifViewAttached { view -> view.hideProgressBar() }
            }) { messages ->
                loadedMessagesCount = messages.size
                FilterByNameMessagesHandler(this, notificationName).invoke(messages)
            }
        }
    }

    override fun onListScrolledToBottom(notificationName: String) {
        // loadedMessagesCount is the offset. A page of 20 after 20 loaded raises it to 40. It
        // grows only on success, so after a failed page the next scroll asks for the same offset
        // again.
        getNextNotificationMessages.params(notificationName, loadedMessagesCount).execute { result ->
            result.either(ScrollLoadFailureLogger) { messages ->
                loadedMessagesCount += messages.size
                ScrollLoadedMessagesHandler(this, notificationName).invoke(messages)
            }
        }
    }

    /**
     * A message with a position opens on the map; one without opens as text.
     */
    override fun onNotificationMessageClick(message: NotificationMessage) {
        // A message without a unit opens nothing.
        val unit = message.unit ?: return
        val latitude = message.latitude
        val longitude = message.longitude
        // The map needs both coordinates. If either one is missing, the message opens as text.
        if (latitude != null && longitude != null) {
            navigator.showNotificationDetailsMap(
                unit.id,
                unit.name,
                latitude,
                longitude,
                message.notificationName,
                message.text,
                message.formattedTime,
                unit.iconUrl.orEmpty()
            )
        } else {
            navigator.showNotificationDetails(
                unit.id,
                unit.name,
                message.notificationName,
                message.text,
                message.formattedTime,
                unit.iconUrl.orEmpty()
            )
        }
    }

    /**
     * Adds the names of newly received messages that are not known yet.
     */
    fun updateNotificationNamesIfNeeded(messages: List<NotificationMessage>) {
        // For example, known names [A] and messages named A, B and B add only B, giving [A, B].
        // The filter layout is refreshed only when something was added.
        val newNames = messages.map { it.notificationName }.distinct().filter { !notificationNames.contains(it) }
        if (newNames.isEmpty()) return
        notificationNames = notificationNames + newNames
        ifViewAttached { it.showFilteringLayout() }
        updateNotificationFilteringLayout()
    }

    fun updateNotificationFilteringLayout() {
        ifViewAttached { it.updateFilteringLayout(checkedNotificationName) }
    }

    override fun updateFilteringAfterNotificationRemove() {
        // Names are fetched again so the filter reflects what is left after the removal, and
        // UpdateFilteringNamesCallback applies them.
        getAllNotificationNames.execute { result ->
            result.either(NotificationNamesRemoveFailureCallback, UpdateFilteringNamesCallback(this))
        }
    }

    override fun markNotificationsAsRemoved(ids: List<Pair<Long, Long>>) {
        // The local first page is pruned before the server call, with one removeAll per id pair,
        // so it changes even if the request later fails. Nothing is pruned while allNotifications
        // is still null.
        ids.forEach { allNotifications?.removeAll(MarkRemovedPredicate(it)) }
        markNotificationsRemoved.params(ids).execute { result ->
            result.either(MarkRemovedFailureLogger, MarkRemovedFilterUpdater(this))
        }
    }

    override fun markAllNotificationsAsRemoved() {
        // The whole local page is emptied before the request, just as the other removals prune
        // first.
        allNotifications?.clear()
        markNotificationsRemoved.params("").execute { result ->
            result.either(MarkAllRemovedFailureLogger, MarkAllRemovedHandler(this))
        }
    }

    override fun markNotificationsAsRemovedByName(notificationName: String) {
        // Only messages of this name are dropped locally, and messages of other names stay.
        allNotifications?.removeAll { it.notificationName == notificationName }
        markNotificationsRemoved.params(notificationName).execute { result ->
            result.either(MarkRemovedByNameFailureLogger, MarkRemovedByNameFilterUpdater(this))
        }
    }

    override fun markNotificationsAsRemovedByNameExcept(selectedName: String, map: List<Pair<Long, Long>>) {
        // Messages of other names stay, and so do messages matching a listed pair. For example,
        // with name A and a pair for a1, every A message except a1 is dropped locally.
        allNotifications?.removeAll { message ->
            message.notificationName == selectedName && map.none { MarkRemovedPredicate(it).invoke(message) }
        }
        markNotificationsRemovedExcept.params(selectedName, map).execute { result ->
            result.either(MarkRemovedByNameExceptFailureLogger, MarkRemovedByNameExceptFilterUpdater(this))
        }
    }

    override fun markAllNotificationsAsRemovedExcept(ids: List<Pair<Long, Long>>) {
        // Every message that matches none of the pairs is dropped, whatever its name.
        allNotifications?.removeAll { message -> ids.none { MarkRemovedPredicate(it).invoke(message) } }
        markNotificationsRemovedExcept.params("", ids).execute { result ->
            result.either(MarkAllRemovedExceptFailureLogger, MarkAllRemovedExceptHandler(this))
        }
    }

    /**
     * With more than one name, an empty first entry stands for all notifications.
     */
    override fun getNotificationFilterByName(): NotificationFilterByName {
        // NotificationNameComparator decides the order. The sorted copy is made on each call, and
        // notificationNames itself stays unchanged.
        val sorted = notificationNames.sortedWith { o1, o2 -> NotificationNameComparator(o1, o2) }
        // For example, names [B, A] sorted to [A, B] become the list of blank, A, B. A single name
        // [A] stays [A] with no entry for all.
        val names = if (sorted.size > 1) listOf("") + sorted else sorted
        val index = names.indexOf(checkedNotificationName)
        // For example, a checked B in that three-entry list gives index 2. A checked name not in
        // the list selects the first entry.
        return NotificationFilterByName(names, if (index < 0) 0 else index)
    }

    override fun getCheckedNotificationName(): String? = checkedNotificationName

    override fun setCheckedNotificationName(notificationName: String) {
        checkedNotificationName = notificationName
    }

    /**
     * The layout is redrawn after the reload starts, and by then filterNotificationsByName has
     * already stored the new name.
     */
    override fun updateNotificationFiltering(notificationName: String) {
        filterNotificationsByName(notificationName)
        updateNotificationFilteringLayout()
    }
}
