/*
 * The three outcomes CheckPushes produces. They carry no data, so callers tell them apart with an
 * exhaustive when.
 */
package com.jalberix.wialon.domain.interactor.notifications

/**
 * What the server has for this app on this device compared with the device's push token.
 */
sealed class PushesCheckResult {
    object NoSubscription : PushesCheckResult()
    object HaveValidSubscription : PushesCheckResult()
    object HaveSubscriptionWithAnotherToken : PushesCheckResult()
}
