/*
 * Declares the calls between the notification template screen's view and its presenter. The
 * presenter loads, deletes or enables templates and also extends AnalyticsPresenter. The view
 * receives template lists, one template's enabled state by id, geofences with their groups, and
 * whether editing is allowed.
 */
package com.jalberix.wialon.presentation.notifications.templates

import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface NotificationTemplateContract {

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {

        fun loadNotificationTemplates()

        fun deleteNotificationTemplates(templates: List<NotificationTemplateModel>)

        fun enableNotification(template: NotificationTemplateModel, value: Boolean)
    }

    interface ContractView : BaseMvpView {

        fun onNotificationTemplates(notifications: List<NotificationTemplateModel>)

        fun onNotificationTemplateState(id: Long, enabled: Boolean)

        fun onGeoFences(geoFences: List<GeoFenceDomainEntity>, groups: List<GeoFencesGroup>)

        fun onNotificationTemplateEditingAccess(itemHasAccess: Boolean)
    }
}
