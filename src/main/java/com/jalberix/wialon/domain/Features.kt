/*
 * Holds process-wide feature switches as mutable fields of a singleton, with no synchronization.
 * Most features pair a Local flag, default false, with a Remote flag, default true, and count as
 * on only when both are true; a derived check and an inline if-helper each repeat that AND.
 * Several notification Remote getters are overridden so the general notifications flag can force
 * them on, and two aggregate properties combine them.
 */
package com.jalberix.wialon.domain

object Features {
    /**
     * With these defaults the editor stays off until the local flag is set to true, after which
     * setting the remote flag to false turns it off again.
     */
    var isShowGeoFencesEditorLocal = false
    var isShowGeoFencesEditorRemote = true
    val isShowGeoFencesEditor: Boolean get() = isShowGeoFencesEditorLocal && isShowGeoFencesEditorRemote
    /**
     * Both flags are read at call time. Because the function is inline, the block may use return
     * to leave the calling function.
     */
    inline fun ifShowGeoFencesEditor(job: () -> Unit) {
        if (isShowGeoFencesEditorLocal && isShowGeoFencesEditorRemote) {
            job()
        }
    }

    var isShowDashboardLocal = false
    var isShowDashboardRemote = true
    val isShowDashboard: Boolean get() = isShowDashboardLocal && isShowDashboardRemote
    inline fun ifShowDashboard(job: () -> Unit) {
        if (isShowDashboardLocal && isShowDashboardRemote) {
            job()
        }
    }

    var isShowVideoLocal = false
    var isShowVideoRemote = true
    val isShowVideo: Boolean get() = isShowVideoRemote && isShowVideoLocal
    inline fun ifShowVideo(job: () -> Unit) {
        if (isShowVideoLocal && isShowVideoRemote) {
            job()
        }
    }

    var isVideoBillingAvailableLocal = false
    var isVideoBillingAvailableRemote = true
    val isVideoBillingAvailable: Boolean get() = isVideoBillingAvailableLocal && isVideoBillingAvailableRemote
    inline fun ifVideoBillingAvailable(job: () -> Unit) {
        if (isVideoBillingAvailableLocal && isVideoBillingAvailableRemote) {
            job()
        }
    }

    var isGoogleServicesAvailable = false
    var isGoogleServicesAvailableRemote = true
    val isGoogleServices: Boolean get() = isGoogleServicesAvailable && isGoogleServicesAvailableRemote
    inline fun ifGoogleServicesAvailable(job: () -> Unit) {
        if (isGoogleServicesAvailable && isGoogleServicesAvailableRemote) {
            job()
        }
    }

    var isOwnGoogleServicesAvailable = false
    var isOwnGoogleServicesAvailableRemote = true
    val isOwnGoogleServices: Boolean get() = isOwnGoogleServicesAvailable && isOwnGoogleServicesAvailableRemote
    inline fun ifOwnGoogleServicesAvailable(job: () -> Unit) {
        if (isOwnGoogleServicesAvailable && isOwnGoogleServicesAvailableRemote) {
            job()
        }
    }

    var isShowYandexMap = false
    var isShowYandexMapRemote = true
    val isNeedShowYandexMap: Boolean get() = isShowYandexMap && isShowYandexMapRemote
    inline fun ifShowYandexMap(job: () -> Unit) {
        if (isShowYandexMap && isShowYandexMapRemote) {
            job()
        }
    }

    var newGoogleMapRendererAvailable = false

    var isShowReportsLocal = false
    var isShowReportsRemote = true
    fun isShowReports(): Boolean = isShowReportsLocal && isShowReportsRemote
    inline fun ifShowReports(job: () -> Unit) {
        if (isShowReportsLocal && isShowReportsRemote) {
            job()
        }
    }

    var isGeneralNotificationsEnabledRemote = true
    /**
     * When the general flag is true, this returns the stored value. When the general flag is
     * false, it returns the stored value only if isNotificationsActionMobileAppEnabledRemote is
     * true. For example, general false, action false and stored true give false. Assigning to the
     * property writes only the backing field.
     */
    var isMobileNotificationsEnabledRemote = true
        get() = !isGeneralNotificationsEnabledRemote && isNotificationsActionMobileAppEnabledRemote && field || isGeneralNotificationsEnabledRemote && field
    /**
     * Reads true whenever the general flag is true, whatever was stored. The geofence trigger and
     * event action getters follow the same rule, while the params and alarm triggers read their
     * fields directly.
     */
    var isNotificationsTriggerSpeedEnabledRemote = false
        get() = isGeneralNotificationsEnabledRemote || field
    var isNotificationsTriggerGeoFenceEnabledRemote = false
        get() = isGeneralNotificationsEnabledRemote || field
    var isNotificationsTriggerParamsInMsgEnabledRemote = false
    var isNotificationsTriggerAlarmEnabledRemote = false
    var isNotificationsActionMobileAppEnabledRemote = false
    var isNotificationsActionEventEnabledRemote = false
        get() = isGeneralNotificationsEnabledRemote || field
    /**
     * With the defaults this is false only because isNotificationsTabEnabledLocal starts false.
     * Setting that flag to true makes this true, since general is true and the mobile getter then
     * returns its stored true.
     */
    val isNotificationsAvailable: Boolean
        get() =
            isNotificationsTabEnabledLocal && isMobileNotificationsEnabledRemote &&
                    (isGeneralNotificationsEnabledRemote
                            || isNotificationsTriggerSpeedEnabledRemote
                            || isNotificationsTriggerGeoFenceEnabledRemote
                            || isNotificationsTriggerParamsInMsgEnabledRemote
                            || isNotificationsTriggerAlarmEnabledRemote
                            )
    /**
     * This is the same check without the local tab flag, so it can be true while the tab is
     * disabled.
     */
    val isNotificationsServicesAvailable: Boolean
        get() =
            isMobileNotificationsEnabledRemote &&
                    (isGeneralNotificationsEnabledRemote
                            || isNotificationsTriggerSpeedEnabledRemote
                            || isNotificationsTriggerGeoFenceEnabledRemote
                            || isNotificationsTriggerParamsInMsgEnabledRemote
                            || isNotificationsTriggerAlarmEnabledRemote
                            )

    /**
     * The getters above read this at call time, so declaring it after them is fine.
     */
    var isNotificationsTabEnabledLocal = false

    var isNotificationsLimitReached = false

    var isSensorsAvailableLocal = false
    var isSensorsAvailableRemote = true
    val isSensorsAvailable: Boolean
        get() = isSensorsAvailableLocal && isSensorsAvailableRemote

    inline fun ifSensorsAvailable(job: () -> Unit) {
        if (isSensorsAvailableLocal && isSensorsAvailableRemote) {
            job()
        }
    }

    var isLocatorAvailable = false
    var isLocatorAvailableRemote = true

    fun isNeedToShowLocator() = isLocatorAvailable && isLocatorAvailableRemote

    inline fun ifLocatorAvailable(job: () -> Unit) {
        if (isLocatorAvailable && isLocatorAvailableRemote) {
            job()
        }
    }
}
