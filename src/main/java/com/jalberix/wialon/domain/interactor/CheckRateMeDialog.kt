/*
 * Decides whether the rate dialog is due from three stored values through isDialogDue, which
 * CheckSurveyDialog shares.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class CheckRateMeDialog @Inject constructor(
    private val appSettings: AppSettingsRepository
) : UseCase<Boolean>() {

    public override suspend fun run(): Either<Failure, Boolean> =
        right(isDialogDue(appSettings.neverShowRateDialog, appSettings.firstStartDate, appSettings.rateLaterDate))
}

/**
 * A dialog the user can put off (rate the app, take the survey) is due once the first start is
 * over and a week has passed since it or since the last "ask me later", unless the user chose
 * never to see it again.
 */
internal fun isDialogDue(neverShow: Boolean, firstStartDate: Long, laterDate: Long): Boolean =
    !neverShow && firstStartDate != 0L &&
            System.currentTimeMillis() - maxOf(firstStartDate, laterDate) >= DIALOG_DELAY_MS

/**
 * Seven days in milliseconds, 604,800,000, compared against System.currentTimeMillis. Example:
 * first start on day 0 and "later" on day 3; on day 9 only 6 days have passed since the later of
 * the two, so the dialog is not due, and on day 10 it is. A firstStartDate of 0 is never due.
 */
private const val DIALOG_DELAY_MS = 7 * 86_400_000L
