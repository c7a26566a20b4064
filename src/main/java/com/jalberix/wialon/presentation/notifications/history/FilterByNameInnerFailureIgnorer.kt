/*
 * Takes a Failure and returns Unit without reading it, so the failure is dropped.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.failure.Failure

internal object FilterByNameInnerFailureIgnorer : Function1<Failure, Unit> {
    override fun invoke(p1: Failure) = Unit
}
