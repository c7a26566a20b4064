/*
 * The presenter decides what the root screen shows, and the view reports the user's answers back.
 * Each dialog shown through ContractView answers by calling the matching Presenter callbacks; for
 * example, the rate dialog's buttons lead to onRateClicked, onRateLaterClicked and
 * onNeedsWorkClicked. Tab and menu item ids are the same integers.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel

/**
 * The root screen: the bottom menu with its tabs, the badges on them, and the dialogs shown over
 * every tab (rate the app, survey, account expiration, new messages from the server, pushes).
 */
interface RootContract {

    interface ContractView : BaseMvpView {
        /** The menu items to show, in their order; each item's id chooses its tab. */
        fun setMenu(items: List<NavigationMenuItemModel>)

        /** Selects the tab with this menu item id. */
        fun selectTab(tab: Int)

        fun showBadge(type: BadgeType)
        fun hideBadge(type: BadgeType)

        /** Hides both reasons of the settings badge: unread messages and account expiration. */
        fun hideSettingsBadge()

        fun showRateDialog()
        fun showSurveyDialog()
        fun showAccountExpirationAlert(daysLeft: Int)
        fun showSingleNewMessageAlert(message: UserMessage)
        fun showMultipleNewMessagesAlert(message: UserMessage)

        /** Asks the user to turn on the pushes of this device. */
        fun requestEnablingNotification()

        /** The server holds a subscription of this device with another token. */
        fun requestAvoidDuplication()
    }

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * Answered through setMenu.
         */
        fun getBottomMenuItems()
        fun checkNotificationsDialog()
        fun checkMessages()
        fun checkUnreadNotifications()
        /**
         * Each push call takes the app name, package name and device name; RootController passes
         * these when the user answers a push dialog.
         */
        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)
        /**
         * Called after a tab has been put on screen.
         */
        fun onTabSelected(tab: Int)
        /**
         * Called whenever the bottom menu's horizontal scroll position changes.
         */
        fun onMenuScrolled()

        /**
         * Rate dialog buttons; needs work is followed by the feedback dialog, whose submit sends
         * the text and whose cancel counts as no thanks.
         */
        fun onRateClicked()
        fun onRateLaterClicked()
        fun onNeedsWorkClicked()
        fun onNeedsWorkSubmitted(text: String)
        fun onNoThanksClicked()

        fun onSurveyOkClicked()
        fun onSurveyLaterClicked()
        fun onSurveyNoClicked()

        /**
         * Called when the expiration alert is dismissed with OK.
         */
        fun onAccountExpirationAlertOk()
        /** Marks the message read; with showAll the list of all messages is opened after it. */
        fun onMessageAlertOk(message: UserMessage, showAll: Boolean)
    }
}
