/*
 * Declares the two sides of the notifications screen. The presenter stores the selected tab and
 * starts push checks and template creation. It tells the view whether template creation is allowed
 * and when a creation attempt has finished.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface NotificationContract {

    interface ContractView : BaseMvpView {

        fun onNotificationTemplateCreatingAccess(hasAccess: Boolean)

        fun onNotificationTemplateCreated()
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {

        fun setNotificationTab(notificationTab: NotificationTab)

        fun getNotificationTab(): NotificationTab

        fun isLocalVersionLowerThan2204(): Boolean

        fun checkPushes(nameApp: String, packageName: String, deviceName: String)

        fun createNotificationTemplate(notificationTemplate: NotificationTemplateModel)

        fun updateAccessToNotificationTemplateCreating()
    }
}
