/*
 * Tests whether the local server version is below 2204. Unlike the other use cases, invoke answers
 * synchronously with a plain Boolean and has no failure path.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class IsLocalVersionLowerThan2204 @Inject constructor(
    private val settingsRepository: SettingsRepository
) : UseCase<Boolean>() {

    /**
     * Compares the first four digits of the local server's version ("2204" or "22.04" give 2204);
     * on hosting there is no local version and the answer is false.
     */
    operator fun invoke(): Boolean {
        // Non-digits are dropped before the first four digits are taken, so "21.10.3" gives 2110.
        // An empty or digitless string gives null.
        val version = settingsRepository.getLocalVersion().filter { it.isDigit() }.take(4).toIntOrNull()
        // A version that cannot be parsed counts as not lower.
        return version != null && version < 2204
    }
}
