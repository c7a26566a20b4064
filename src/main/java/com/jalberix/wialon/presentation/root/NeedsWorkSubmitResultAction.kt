/*
 * Splits an Either of Failure or FeedbackInfo. A Failure goes to NeedsWorkSubmitFailureAction,
 * which ignores it, and FeedbackInfo goes to NeedsWorkSubmitSuccessAction together with this
 * instance's text.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.feedbackinfo.FeedbackInfo

class NeedsWorkSubmitResultAction(
    private val text: String
) : (Either<Failure, FeedbackInfo>) -> Unit {

    override fun invoke(result: Either<Failure, FeedbackInfo>) {
        // A new success action is built on each call so that it carries the text captured at
        // construction.
        result.either(
            NeedsWorkSubmitFailureAction,
            NeedsWorkSubmitSuccessAction(text)
        )
    }
}
