/*
 * Drops the failure branch of a settings result with no effect.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object AttachViewSettingsIgnoreFailure : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
    }
}
