/*
 * Pairs a settings view interface with a presenter interface typed to it through Mosby's
 * MvpPresenter. A presenter attached to such a view can report settings, user data, push switch
 * state, unread counts and expiration warnings through the view's methods, and the view calls back
 * into the presenter for user actions.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface SettingsContract {

    /**
     * Show and hide methods come in pairs (info messages button, notifications, unread count,
     * expiration alert), so each element can be switched either way.
     */
    interface ContractView : BaseMvpView {
        fun onSettingsLoaded(settings: Settings, isLocalVersionLowerThan2204: Boolean)

        fun onUserLoaded(settings: AppUser)

        fun showMapSettings()

        fun requestAvoidDuplication()

        fun hideInfoMessagesButton()

        fun showInfoMessagesButton()

        fun enableNotifications()

        fun disableNotifications()

        fun showRingtonesDialog()

        fun showUnreadMessagesCount(unreadMessCount: Int)

        fun hideUnreadMessagesCount()

        fun togglePushesSwitch(isEnable: Boolean)

        fun hideSettingsBadge()

        fun canChangePassword(value: Boolean)

        fun showDefaultLogoutBadgeText()

        fun showExpirationAlert(daysLeft: Int)

        fun hideExpirationAlert()
    }

    /**
     * Load and save methods drive the screen, and the five push methods share one signature of app
     * name, app id and device strings.
     */
    interface Presenter : MvpPresenter<ContractView> {

        fun loadUser()

        fun loadSettings()

        fun saveSettings()

        fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun unregisterPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun checkPushesForSwitchInit(currentAppName: String, currentAppId: String, currentDevice: String)

        fun onInfoMessagesClicked()

        fun logInfoSectionEvent()

        fun setBlockScreenSetting(settingId: Int)

        fun setDisplayNotifications(checked: Boolean)

        fun openDocumentation()

        fun setGeofenceInsteadAddressEnable(isEnable: Boolean)

        fun setRingtoneId(ringtoneId: Int)

        fun showFeedback()

        fun checkAccountExpiration()

    }

}
