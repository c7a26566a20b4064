/*
 * Builds a `LocalExpirationInfo` from session data, with every date formatted in the server's time
 * zone. It succeeds only on the first call that finds an expiration date, because it then sets
 * `isAlreadyLoggingExpiration` and never clears it. If any read or format inside the try throws,
 * the texts assigned up to that point are kept. The rest keep their defaults: "" for the date
 * texts, "unknown" for the user name, and "unknown" for the last-alert text.
 */
package com.jalberix.wialon.domain.interactor.localexpiration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.repository.SessionRepository
import java.text.SimpleDateFormat
import javax.inject.Inject

class GetLocalExpirationInfo @Inject constructor(
        private val sessionRepository: SessionRepository) : UseCase<LocalExpirationInfo>() {

    override suspend fun run(): Either<Failure, LocalExpirationInfo> {
        val expiredDate: Long
        var workTimeTxt = ""
        var loginTimeTxt = ""
        var dateOfLocalExpirationAlertTxt = ""
        var dateOfLastLocalExpirationAlertTxt: String
        val pair: Pair<Long, String>?
        var userName = "unknown"
        val serverTime: ServerTime?
        val dateFormat: SimpleDateFormat?
        try {
            // A missing expiration date returns Left right away, before the logging flag is
            // checked or set.
            expiredDate = sessionRepository.dateOfLocalExpiration
                    ?: return left(Failure.UnknownFailure)
            pair = sessionRepository.dateOfExpirationAlert
            userName = sessionRepository.getUser().name
            serverTime = sessionRepository.serverTimeWithZone
            val serverDateZone = sessionRepository.serverTimeWithZone.timeZone
            // "yyy" prints the full year. Month names come from the default locale because no
            // locale is passed.
            dateFormat = SimpleDateFormat("d MMMM yyy, HH:mm:ss")
            dateFormat.timeZone = serverDateZone
            workTimeTxt = dateFormat.format(expiredDate).toString()
            loginTimeTxt = dateFormat.format(serverTime.timeInMs).toString()
            dateOfLocalExpirationAlertTxt = dateFormat.format(pair.first).toString()
            // The second element is already text and is passed through unformatted.
            dateOfLastLocalExpirationAlertTxt = pair.second
        } catch (e: Exception) {
            // values formatted before the failure are kept
            dateOfLastLocalExpirationAlertTxt = "unknown"
        }

        // Checked after all reading, so any later call returns Left even when the data is
        // complete.
        return if (sessionRepository.isAlreadyLoggingExpiration) {
            left(Failure.UnknownFailure)
        } else {
            sessionRepository.isAlreadyLoggingExpiration = true
            right(LocalExpirationInfo(userName, loginTimeTxt, workTimeTxt,
                    dateOfLocalExpirationAlertTxt, dateOfLastLocalExpirationAlertTxt))
        }

    }

}
