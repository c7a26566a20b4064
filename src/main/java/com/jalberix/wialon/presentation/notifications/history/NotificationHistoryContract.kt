/*
 * Declares the view and presenter pair for a notification message history screen, built on Mosby
 * MVP. The presenter is bound to a ContractView through MvpPresenter and sends it message lists,
 * progress, hint, filtering and server time updates. The view passes back scrolling, clicks,
 * filtering and removal requests.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface NotificationHistoryContract {

    interface ContractView : BaseMvpView {

        fun showProgressBar()

        fun hideProgressBar()

        /**
         * The view has three separate callbacks for message lists, so it can handle each kind of
         * batch in its own way.
         */
        fun onNewNotificationMessages(messages: List<NotificationMessage>)

        fun onNextNotificationMessages(messages: List<NotificationMessage>)

        fun onNotificationMessages(messages: List<NotificationMessage>)

        fun hideHint()

        fun showHint()

        fun showFilteringLayout()

        fun hideFilteringLayout()

        fun disableSelectForDeletionButton()

        fun enableSelectForDeletionButton()

        fun setServerTime(serverTime: ServerTime)

        fun updateFilteringLayout(notificationName: String)

        fun updateFiltering(notificationName: String)

    }

    /**
     * Besides MvpPresenter's attach and detach of the view, the presenter also takes on the
     * AnalyticsPresenter contract.
     */
    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {

        fun onAttach()

        fun onListScrolledToBottom(notificationName: String)

        fun onNotificationMessageClick(message: NotificationMessage)

        /**
         * The name is nullable, so start must also work when no name is given.
         */
        fun start(nameFromSystemNotification: String?)

        fun updateFilteringAfterNotificationRemove()

        /**
         * Each message to remove is named by a pair of Long values, not by a single id.
         */
        fun markNotificationsAsRemoved(ids: List<Pair<Long, Long>>)

        fun markAllNotificationsAsRemoved()

        fun markNotificationsAsRemovedByName(notificationName: String)

        fun markNotificationsAsRemovedByNameExcept(selectedName: String, map: List<Pair<Long, Long>>)

        fun markAllNotificationsAsRemovedExcept(ids: List<Pair<Long, Long>>)

        fun filterNotificationsByName(notificationName: String)

        /**
         * Returns the names and the checked index together, using the nested data class below.
         */
        fun getNotificationFilterByName(): NotificationFilterByName

        fun getCheckedNotificationName(): String?

        fun setCheckedNotificationName(notificationName: String)

        fun updateNotificationFiltering(notificationName: String)

        // Notification names offered for filtering and the index of the selected one
        data class NotificationFilterByName(
            val names: List<String>,
            val checkedNameIndex: Int
        )

    }

}
