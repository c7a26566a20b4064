/*
 * Reads expiration info from its repository and passes it on, optionally with the popup flag
 * cleared.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ExpirationInfo
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import javax.inject.Inject

class CheckAccountExpiration @Inject constructor(
    private val expirationInfoRepository: ExpirationInfoRepository
) : UseCase<ExpirationInfo>() {

    /**
     * Kept between runs: once set by params it holds for every later run until params is called
     * again; false by default.
     */
    private var ignorePopup = false

    /**
     * With ignorePopup the popup is never asked for, only the alert (the settings screen shows the
     * alert in place).
     */
    fun params(ignorePopup: Boolean): CheckAccountExpiration {
        this.ignorePopup = ignorePopup
        return this
    }

    public override suspend fun run(): Either<Failure, ExpirationInfo> {
        val info = expirationInfoRepository.getExpirationInfo()
        // Only shouldShowPopupAlert changes; daysLeft and shouldShowAlert pass through as read.
        return right(if (ignorePopup) info.copy(shouldShowPopupAlert = false) else info)
    }
}
