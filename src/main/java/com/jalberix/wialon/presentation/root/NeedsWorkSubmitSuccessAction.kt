/*
 * On success, passes the received FeedbackInfo together with the text supplied at construction to
 * FirestoreLogger.createUserFeedbackCollection.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.interactor.feedbackinfo.FeedbackInfo
import com.jalberix.wialon.firebase.FirestoreLogger

class NeedsWorkSubmitSuccessAction(
    private val text: String
) : (FeedbackInfo) -> Unit {

    override fun invoke(value: FeedbackInfo) {
        FirestoreLogger.createUserFeedbackCollection(value, text)
    }
}
