/*
 * Builds the account expiration info from settings that are loaded from the server on every call,
 * and decides whether the alert and its popup are due.
 */
package com.jalberix.wialon.data.repository.expiration

import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.ExpirationInfo
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository

/**
 * Implementation of [ExpirationInfoRepository] using Data layer.
 */
class ExpirationInfoDataRepository(
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    expirationLocal: ExpirationLocal,
    private val expirationRemote: ExpirationRemote,
    eventObservable: EventObservable
) : ExpirationInfoRepository {

    /**
     * The alert is due once no more than minDaysCounter days are left; the popup shows it at most
     * once a day, counted from the last time it was shown.
     */
    override fun getExpirationInfo(): ExpirationInfo {
        val data = expirationRemote.loadExpirationData(sessionLocal.sid)
        // Example: 3 days left with minDaysCounter 5 gives true, and 5 days left still gives true.
        data.shouldShowAlert = data.daysCounter <= data.minDaysCounter
        // This only reads the time of the last popup; nothing here records a new one, so the popup
        // stays due until that time is stored. Last shown 20 hours ago gives false.
        data.shouldShowPopupAlert = data.shouldShowAlert &&
                System.currentTimeMillis() - appSettingsLocal.dateOfAccountExpirationAlert >= DAY_MS
        return ExpirationInfo(data.daysCounter, data.shouldShowAlert, data.shouldShowPopupAlert)
    }

    companion object {
        private const val DAY_MS = 86_400_000L
    }
}
