/*
 * Decides whether a local expiration alert is due. It needs an expiration date and more than one
 * day (86,400,000 ms) since the last alert, measured in server time. When due, it returns whether
 * the date has already passed, plus that date formatted without time in the server zone. Otherwise
 * it returns Left. The last-alert time is only read here, not updated.
 */
package com.jalberix.wialon.domain.interactor.localexpiration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import java.text.SimpleDateFormat
import javax.inject.Inject

class GetWialonLocalExpiredDate @Inject constructor(
        private val sessionRepository: SessionRepository) : UseCase<Pair<Boolean, String>?>() {

    override suspend fun run(): Either<Failure, Pair<Boolean, String>?> {
        val localExpired = sessionRepository.dateOfLocalExpiration
        val lastLocalExpirationAlert = sessionRepository.dateOfLastLocalExpirationAlert
        val timeInMs = sessionRepository.serverTimeWithZone.timeInMs
        // With the last alert at 0 ms, a server time of 86,400,001 passes, while exactly
        // 86,400,000 returns Left.
        return if (localExpired != null &&
                timeInMs - lastLocalExpirationAlert > 86_400_000L) {
            val expiredDate: Long = localExpired
            val serverDateZone = sessionRepository.serverTimeWithZone.timeZone
            val dateFormat = SimpleDateFormat("d MMMM yyy")
            dateFormat.timeZone = serverDateZone
            // The Boolean is true only when expiration is strictly earlier than the current server
            // time.
            right(Pair<Boolean, String>(expiredDate < timeInMs, dateFormat.format(expiredDate).toString()))
        } else {
            left(Failure.UnknownFailure)
        }
    }

}
