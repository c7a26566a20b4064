/*
 * Stores in the session which geofences tab is shown, as a number that GetGeoFencesTab reads back.
 * params takes a flag, and run turns it into the number.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetGeoFencesTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var isGroup: Boolean = false

    fun params(isGroup: Boolean): SetGeoFencesTab {
        this.isGroup = isGroup
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // false becomes 1, the geofences tab, and true becomes 2, the groups tab.
        sessionRepository.setGeoFencesTab(if (isGroup) GROUPS_TAB else GEOFENCES_TAB)
        return right(Unit)
    }

    companion object {
        private const val GEOFENCES_TAB = 1
        private const val GROUPS_TAB = 2
    }
}
