/*
 * Discards a successful mark-read result and returns Unit whatever value it receives.
 */
package com.jalberix.wialon.presentation.notifications.history

internal object MarkReadSuccessIgnorer : (Any) -> Unit {

    override fun invoke(it: Any) = Unit
}
