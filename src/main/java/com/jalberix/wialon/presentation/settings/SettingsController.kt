/*
 * Drives the settings screen: it inflates the view binding, wires each row's click either to a
 * presenter call or to a pushed child controller, and renders whatever the presenter reports back
 * through the ContractView callbacks. Push-notification state runs in a loop: onAttach asks the
 * presenter to check pushes, togglePushesSwitch sets the switch without side effects, and a user
 * toggle registers or unregisters through the switch listener. Ringtone id and block screen mode
 * are cached in fields when settings load, handed to the picker controllers, and updated through
 * the listener callbacks. Most presenter callbacks return early when no view is attached.
 */
package com.jalberix.wialon.presentation.settings

import android.Manifest
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerSettingsBinding
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.root.RootContract
import com.jalberix.wialon.presentation.settings.activescreensettings.ActiveScreenSettingsController
import com.jalberix.wialon.presentation.settings.infosections.InfoSectionController
import com.jalberix.wialon.presentation.settings.logout.LogoutController
import com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController
import com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortController
import com.jalberix.wialon.presentation.settings.passwordchange.PasswordChangeController
import com.jalberix.wialon.presentation.settings.ringtones.RingtoneListController
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.common.showYesNoDialog

/**
 * Serves as the presenter's view and as the result listener for the ringtone and active-screen
 * pickers, which receive this controller when they are pushed.
 */
class SettingsController : BaseController<SettingsContract.ContractView, SettingsContract.Presenter>(),
        SettingsContract.ContractView, RingtoneListController.RingtoneListListener,
        ActiveScreenSettingsController.ActiveScreenSettingsListener {

    /**
     * Assigned on every onCreateView; callbacks check view first so they skip work before the
     * first inflate and while detached.
     */
    private lateinit var binding: ControllerSettingsBinding

    /**
     * Name taken from ringtone_list at the current ringtone index, assigned in onSettingsLoaded.
     */
    var soundValue: String? = null
    /**
     * Holds a placeholder until onUserLoaded replaces it; logout passes it to LogoutController.
     */
    var userName: String = "Accounts"
    /**
     * Starts at 0 and is force-unwrapped in showRingtonesDialog, so it must never be set to null.
     */
    var currentRingtoneId: Int? = 0
    /**
     * Starts at 0 and is force-unwrapped in showActiveScreenSettingsDialog, so it must never be
     * set to null.
     */
    var currentBlockScreenMode: Int? = 0

    override fun createPresenter(): SettingsContract.Presenter = component.settingsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerSettingsBinding.inflate(inflater, container, false)
        binding.logoutButton.setOnClickListener { logout() }
        binding.userName.text = ""
        // Clicking the row performs a click on the switch first, so the presenter receives the
        // already toggled checked state.
        binding.unitHistory.setOnClickListener {
            binding.displayNotificationsSwitch.performClick()
            presenter?.setDisplayNotifications(binding.displayNotificationsSwitch.isChecked)
        }
        binding.geofencesAsAddresses.setOnClickListener {
            binding.geofencesAsAddressesSwitch.performClick()
            presenter?.setGeofenceInsteadAddressEnable(binding.geofencesAsAddressesSwitch.isChecked)
        }
        binding.mapSettings.setOnClickListener { showMapSettings() }
        binding.ringtonesSection.setOnClickListener { showRingtonesDialog() }
        binding.activeScreenSection.setOnClickListener { showActiveScreenSettingsDialog() }
        binding.changePassword.setOnClickListener {
            showFullScreen(PasswordChangeController())
        }
        // The documentation row stays only for the four listed package names; for any other
        // package it is hidden and the feedback row shows its bottom divider instead.
        binding.root.context.packageName.let { packageName ->
            if (packageName != "com.jalberix.wialon_client" &&
                    packageName != "com.jalberix.wialon_local_1504" &&
                    packageName != "com.jalberix.wialon_client.huawei" &&
                    packageName != "com.jalberix.wialon_local_1504.huawei") {
                binding.documentation.gone()
                binding.feedBack.showBottomDivider(true)
            }
        }
        binding.documentation.setOnClickListener {
            presenter.openDocumentation()
        }
        // Uses the shared listener field so togglePushesSwitch can detach and reattach the same
        // instance.
        binding.notificationsSwitch.setOnCheckedChangeListener(onNotificationsSwitchCheckLister)
        binding.notificationsBlock.setOnClickListener {
            binding.notificationsSwitch.performClick()
        }
        binding.feedBack.setOnClickListener { showFeedback() }
        binding.navigationBar.setOnClickListener {
            showFullScreen(NavigationMenuSortController())
        }
        binding.infoSections.setOnClickListener {
            presenter.logInfoSectionEvent()
            showFullScreen(InfoSectionController())
        }
        binding.infoMessages.setOnClickListener {
            presenter.onInfoMessagesClicked()
        }
        return binding.root
    }

    /**
     * Reacts only to user toggles, because togglePushesSwitch removes it during programmatic
     * changes. Checking the switch passes app name, package name and device name to checkPushes,
     * then requests the notification permission with request code 112 when it is not granted;
     * unchecking unregisters with the same three values.
     */
    private val onNotificationsSwitchCheckLister = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            presenter.checkPushes(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(it,
                                    Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                it,
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                112)
                    }
                }
            }
        } else {
            presenter.unregisterPushes(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
        }
    }

    /**
     * Lets the user toggle pushes and open the ringtone picker, and hides the info text;
     * disableNotifications does the reverse.
     */
    override fun enableNotifications() {
        view ?: return
        binding.run {
            notificationsSwitch.isEnabled = true
            notificationsSwitch.isClickable = true
            notificationsBlock.isEnabled = true
            ringtonesSection.isEnabled = true
            notificationsInfoTextView.gone()
        }
    }

    override fun disableNotifications() {
        view ?: return
        binding.run {
            notificationsSwitch.isEnabled = false
            notificationsSwitch.isClickable = false
            notificationsBlock.isEnabled = false
            ringtonesSection.isEnabled = false
            notificationsInfoTextView.visible()
        }
    }

    /**
     * Pushes the picker with fade handlers; passing false on push keeps the settings view in place
     * underneath the picker.
     */
    private fun showActiveScreenSettingsDialog() {
        with(router) {
            pushController(RouterTransaction
                    .with(ActiveScreenSettingsController(currentBlockScreenMode!!, this@SettingsController))
                    .pushChangeHandler(FadeChangeHandler(false))
                    .popChangeHandler(FadeChangeHandler(true))
            )
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so the push switch state is checked again each time the screen is
        // shown.
        presenter.checkPushesForSwitchInit(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
    }

    /**
     * Offers two actions through showYesNoDialog, one calling updatePushes and the other
     * registerPushes, both with the same three identifiers.
     */
    override fun requestAvoidDuplication() {
        activity?.let { context ->
            showYesNoDialog(context, context.getString(R.string.remove_remote_apps_body), {
                presenter.updatePushes(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
            }, {
                presenter.registerPushes(resources!!.getString(R.string.app_name), activity!!.packageName, getDeviceNameForNotification())
            })
        }
    }

    private fun showFeedback() {
        presenter.showFeedback()
    }

    /**
     * The name is stored even without a view, so a later logout still receives it; the label is
     * set only when a view exists.
     */
    override fun onUserLoaded(settings: AppUser) {
        userName = settings.name
        view ?: return
        binding.userName.text = userName
    }

    private fun logout() {
        this.showFullScreen(LogoutController(userName, AccountsListController.Companion.StateList.SHOW_LOGOUT))
        presenter.saveSettings()
    }

    override fun showMapSettings() {
        showFullScreen(MapSettingsController())
    }

    /**
     * Detaching the listener while setting isChecked keeps presenter-driven updates from
     * triggering register or unregister; jumpDrawablesToCurrentState skips the toggle animation.
     */
    override fun togglePushesSwitch(isEnable: Boolean) {
        view ?: return
        with(binding.notificationsSwitch) {
            setOnCheckedChangeListener(null)
            isChecked = isEnable
            jumpDrawablesToCurrentState()
            setOnCheckedChangeListener(onNotificationsSwitchCheckLister)
        }
    }

    override fun showRingtonesDialog() {
        with(router) {
            pushController(RouterTransaction
                    .with(RingtoneListController(currentRingtoneId!!, this@SettingsController))
                    .pushChangeHandler(FadeChangeHandler(false))
                    .popChangeHandler(FadeChangeHandler(true))
            )
        }
    }

    /**
     * Caches the ringtone id and block screen mode for the pickers. For example, ringtoneId 2
     * gives soundValue = ringtone_list[2], and an id outside the array throws. The
     * history-notification row is shown and synced only when isLocalVersionLowerThan2204 is false.
     */
    override fun onSettingsLoaded(settings: Settings, isLocalVersionLowerThan2204: Boolean) {
        view ?: return
        currentRingtoneId = settings.ringtoneId
        val ringtoneList = resources?.getStringArray(R.array.ringtone_list)
        soundValue = ringtoneList?.get(currentRingtoneId!!)
        currentBlockScreenMode = settings.blockScreenMode
        binding.run {
            unitHistory.visibility = if (!isLocalVersionLowerThan2204 ) View.VISIBLE else View.GONE
            if (!isLocalVersionLowerThan2204 ) {
                displayNotificationsSwitch.isChecked = settings.isShowNotificationEventsInHistory
                displayNotificationsSwitch.jumpDrawablesToCurrentState()
            }
            geofencesAsAddressesSwitch.isChecked =  settings.isUseGeofencesInsteadAddress
            geofencesAsAddressesSwitch.jumpDrawablesToCurrentState()

            // Keeps the placeholder text when there is no activity, when version info is missing,
            // or when getPackageInfo throws.
            var version = "unknown version"
            try {
                var packageInfo: PackageInfo? = null
                activity?.packageManager?.let { packageManager ->
                    packageInfo = packageManager.getPackageInfo(activity!!.packageName, 0)
                }
                packageInfo?.versionName?.let { version = it }
            } catch (e: Exception) {
                // version stays unknown
            }
            this.version.text = version
            // Subtitles come from indexing array resources directly with the raw ids;
            // onRingtoneSelected and onActiveScreenSettingSelected use the same lookups, so an
            // out-of-range id throws.
            this@SettingsController.binding.ringtonesSection.setSubtitle(resources!!.getStringArray(2130903046)[settings.ringtoneId])
            this@SettingsController.binding.activeScreenSection.setSubtitle(resources!!.getStringArray(2130903041)[settings.blockScreenMode])
        }
    }

    override fun showInfoMessagesButton() {
        view ?: return
        binding.infoMessagesGroup.visible()
        binding.unreadMessagesCountTextView.visible()
    }

    override fun hideInfoMessagesButton() {
        view ?: return
        binding.infoMessagesGroup.gone()
        binding.unreadMessagesCountTextView.gone()
    }

    /**
     * Also makes the counter visible, regardless of whether showInfoMessagesButton was called.
     */
    override fun showUnreadMessagesCount(unreadMessCount: Int) {
        view ?: return
        binding.unreadMessagesCountTextView.run {
            visible()
            text = unreadMessCount.toString()
        }
    }

    override fun hideUnreadMessagesCount() {
        view ?: return
        binding.unreadMessagesCountTextView.gone()
    }

    /**
     * A daysLeft of 0 uses the single-day string. Otherwise, for daysLeft 3, the time_day plural
     * is formatted with 3 and inserted into the more-than-one-day message.
     */
    override fun showExpirationAlert(daysLeft: Int) {
        view ?: return
        binding.expirationMessage.run {
            text = if (daysLeft == 0) resources?.getString(R.string.expiration_alert_day_left)
            else {
                resources?.getString(R.string.expiration_alert_more_than_one_day_left, resources?.getQuantityString(R.plurals.time_day, daysLeft, daysLeft))
            }
        }
        binding.expirationAlertGroup.visible()
    }

    override fun hideExpirationAlert() {
        view ?: return
        binding.expirationAlertGroup.gone()
    }

    /**
     * Forwards only when the parent implements RootContract.ContractView; in every other case it
     * does nothing.
     */
    override fun hideSettingsBadge() {
        parentController?.let {
            if (it is RootContract.ContractView) {
                it.hideSettingsBadge()
            }
        }
    }

    /**
     * Reloads only while active and attached to an activity; the results come back through
     * onSettingsLoaded.
     */
    override fun update(isActive: Boolean) {
        if (activity != null && isActive) {
            presenter.loadSettings()
        }
    }

    override fun showDefaultLogoutBadgeText() {
        view ?: return
        binding.tapToChangeAccountTextView.text = resources?.getText(R.string.tap_to_change_user_name_message)
    }

    // IMPL RingtoneListListener

    override fun onRingtoneSelected(ringtoneId: Int) {
        // Ignored entirely when there is no view; otherwise it updates the cache and the subtitle,
        // then persists the choice through the presenter.
        view ?: return
        currentRingtoneId = ringtoneId
        binding.ringtonesSection.setSubtitle(resources!!.getStringArray(2130903046)[ringtoneId])
        presenter.setRingtoneId(ringtoneId)
    }

    // IMPL ActiveScreenSettingsListener

    override fun onActiveScreenSettingSelected(settingId: Int) {
        view ?: return
        currentBlockScreenMode = settingId
        binding.activeScreenSection.setSubtitle(resources!!.getStringArray(2130903041)[settingId])
        presenter.setBlockScreenSetting(settingId)
    }

    /**
     * The divider start margin is 16 when the password row is shown below this section and 0 when
     * it is hidden.
     */
    override fun canChangePassword(value: Boolean) {
        view ?: return
        if (value) {
            binding.changePassword.visible()
            binding.activeScreenSection.setBottomDividerStartMargin(16f)
        } else {
            binding.changePassword.gone()
            binding.activeScreenSection.setBottomDividerStartMargin(0f)
        }
    }
}
