/*
 * A closed set of use-case failures; all but one are singleton objects compared by identity, so a
 * when over Failure can be exhaustive, and CouldNotChangePassword carries the server's text and
 * compares by it as a data class.
 */
package com.jalberix.wialon.domain.core.failure

/**
 * Base class for the failures a use case delivers on the Left side of
 * [com.jalberix.wialon.domain.core.Either].
 */
sealed class Failure {

    object UnknownFailure : Failure()

    /** The server rejected the session (any API error code not mapped to another failure). */
    object InvalidSessionFailure : Failure()

    /** The server rejected the token (API error codes 4 and 8). */
    object InvalidTokenFailure : Failure()

    /** The server denied access (API error code 7). */
    object AccessDeniedFailure : Failure()

    object NoSidFailure : Failure()

    object LocalExpirationFailure : Failure()

    object PushTokenNotAvailable : Failure()

    object UnresolvedAddress : Failure()

    object UnresolvedZone : Failure()

    /** [reason] is the server's reason for refusing the new password. */
    data class CouldNotChangePassword(val reason: String) : Failure()
}
