/*
 * Holds mutable flags saying which features a user has, such as Google and Yandex services,
 * messages, locator, video, dashboard, reports, geofences, notification triggers and actions, push
 * and sensors.
 */
package com.jalberix.wialon.data.model

/**
 * Every flag defaults to false except isNotificationsLimitReached, which defaults to true. A
 * default instance, such as the one UserData creates when given null, therefore enables nothing
 * and treats the notification limit as reached.
 */
class UserServicesData (
        var isGoogleServicesAvailable: Boolean = false,
        var isOwnGoogleServicesAvailable: Boolean = false,
        var isYandexServicesAvailable: Boolean = false,
        var isMessagesAvailable: Boolean = false,
        var isLocatorAvailable: Boolean = false,
        var isVideoAvailable: Boolean = false,
        var isVideoBillingAvailable: Boolean = false,
        var isDashboardAvailable: Boolean = false,
        var isReportsAvailable: Boolean = false,
        var isGeoFencesAvailable: Boolean = false,
        var isNotificationsLimitReached: Boolean = true,
        var isNotificationsAvailable: Boolean = false,
        var isNotificationsActionEvent: Boolean = false,
        var isNotificationsActionMobileApp: Boolean = false,
        var isNotificationsTriggerGeoFence: Boolean = false,
        var isNotificationsTriggerAlarm: Boolean = false,
        var isNotificationsTriggerParamsInMsg: Boolean = false,
        var isNotificationsTriggerSpeed: Boolean = false,
        var isPushAvailable: Boolean = false,
        var isSensorsAvailable: Boolean = false)
