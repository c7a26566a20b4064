/*
 * Exposes the app's stored settings to the domain layer by passing each property straight through
 * to AppSettingsLocal. Every read and write therefore goes to the local store, with no copy kept
 * here. Two values are derived instead: the version code comes from the build constants, and the
 * push token is chosen between the two stored tokens.
 */
package com.jalberix.wialon.data.repository.application

import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.domain.repository.AppSettingsRepository

/**
 * Implementation of [AppSettingsRepository] using Data layer.
 */
class AppSettingsDataRepository(
    private val appSettingsLocal: AppSettingsLocal
) : AppSettingsRepository {

    override var firstStartDate: Long
        get() = appSettingsLocal.firstStartDate
        set(value) { appSettingsLocal.firstStartDate = value }

    override var isFontScaleEventSent: Boolean
        get() = appSettingsLocal.isFontScaleEventSent
        set(value) { appSettingsLocal.isFontScaleEventSent = value }

    override var isRootedEventSent: Boolean
        get() = appSettingsLocal.isRootedEventSent
        set(value) { appSettingsLocal.isRootedEventSent = value }

    override var neverShowRateDialog: Boolean
        get() = appSettingsLocal.neverShowRateDialog
        set(value) { appSettingsLocal.neverShowRateDialog = value }

    override var rateLaterDate: Long
        get() = appSettingsLocal.rateLaterDate
        set(value) { appSettingsLocal.rateLaterDate = value }

    override var rateLaterCount: Int
        get() = appSettingsLocal.rateLaterCount
        set(value) { appSettingsLocal.rateLaterCount = value }

    override var neverShowSurveyDialog: Boolean
        get() = appSettingsLocal.neverShowSurveyDialog
        set(value) { appSettingsLocal.neverShowSurveyDialog = value }

    override var surveyLaterDate: Long
        get() = appSettingsLocal.surveyLaterDate
        set(value) { appSettingsLocal.surveyLaterDate = value }

    override var surveyLaterCount: Int
        get() = appSettingsLocal.surveyLaterCount
        set(value) { appSettingsLocal.surveyLaterCount = value }

    override var dateOfAccountExpirationAlert: Long
        get() = appSettingsLocal.dateOfAccountExpirationAlert
        set(value) { appSettingsLocal.dateOfAccountExpirationAlert = value }

    override var fcmToken: String
        get() = appSettingsLocal.fcmToken
        set(value) { appSettingsLocal.fcmToken = value }

    override var huaweiPushToken: String
        get() = appSettingsLocal.huaweiPushToken
        set(value) { appSettingsLocal.huaweiPushToken = value }

    /**
     * Read from the build constants and never stored; the Int constant is widened to Long.
     */
    override val appVersionCode: Long
        get() = BuildConfig.VERSION_CODE.toLong()

    override var versionCodeToSkip: Long
        get() = appSettingsLocal.versionCodeToSkip
        set(value) { appSettingsLocal.versionCodeToSkip = value }

    /**
     * Prefers the FCM token and falls back to the Huawei token only when the FCM token is empty,
     * so the result is empty only when both are. For example, fcmToken "" and huaweiPushToken "h1"
     * give "h1", while two non-empty tokens give the FCM one.
     */
    override fun getPushToken(): String =
        appSettingsLocal.fcmToken.ifEmpty { appSettingsLocal.huaweiPushToken }
}
