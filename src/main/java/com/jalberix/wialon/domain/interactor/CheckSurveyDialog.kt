/*
 * Decides whether the survey dialog is due with isDialogDue from CheckRateMeDialog.kt; it shares
 * firstStartDate with the rate dialog but has its own never-show flag and later date, so putting
 * off one dialog does not delay the other.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class CheckSurveyDialog @Inject constructor(
    private val appSettings: AppSettingsRepository
) : UseCase<Boolean>() {

    /**
     * Same rule as the rate dialog, with the survey's own answers.
     */
    public override suspend fun run(): Either<Failure, Boolean> =
        right(isDialogDue(appSettings.neverShowSurveyDialog, appSettings.firstStartDate, appSettings.surveyLaterDate))
}
