package com.jalberix.wialon.domain.interactor.feedbackinfo

/**
 * Who sends the feedback, from which app version.
 */
data class FeedbackInfo(
    val userName: String,
    val userId: Long,
    val appVersionCode: Long
)
