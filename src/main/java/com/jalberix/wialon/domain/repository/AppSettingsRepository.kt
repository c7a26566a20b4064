/*
 * Declares the app's persisted flags, timestamps, counters and push tokens, most as read-write
 * properties. It also declares the fixed version code and a chooser between the two push tokens.
 */
package com.jalberix.wialon.domain.repository

/**
 * Repository contract for the application's own settings.
 */
interface AppSettingsRepository {
    /**
     * Time in ms when the first start was completed; 0 until then.
     */
    var firstStartDate: Long
    var isFontScaleEventSent: Boolean
    var isRootedEventSent: Boolean

    var neverShowRateDialog: Boolean
    /**
     * Time in ms of the last "ask me later" on the rate dialog; 0 before the first.
     */
    var rateLaterDate: Long
    /**
     * Counts the "ask me later" answers alongside rateLaterDate.
     */
    var rateLaterCount: Int

    var neverShowSurveyDialog: Boolean
    /**
     * Time in ms of the last "ask me later" on the survey dialog; 0 before the first.
     */
    var surveyLaterDate: Long
    var surveyLaterCount: Int

    /**
     * Time in ms when the account-expiration popup was last shown; 0 before the first.
     */
    var dateOfAccountExpirationAlert: Long

    /**
     * These are the two tokens that getPushToken picks from.
     */
    var fcmToken: String
    var huaweiPushToken: String

    /**
     * Read-only, unlike the other properties; versionCodeToSkip holds a value of the same kind.
     */
    val appVersionCode: Long
    /**
     * Version code whose update the user chose to skip; 0 when none.
     */
    var versionCodeToSkip: Long
    /**
     * This device's push token, Firebase's when there is one, otherwise Huawei's; empty when
     * neither is known.
     */
    fun getPushToken(): String
}
