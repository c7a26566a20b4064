/*
 * Use case that writes an info section to the session: after params alone, run stores the whole
 * item, and after params then changeState it only flips the open flag of a stored section. params
 * clears an earlier changeState, so it must come first.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetInfoSections @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private lateinit var item: InfoSectionItem
    private var openState: Pair<String, Boolean>? = null

    fun params(item: InfoSectionItem): SetInfoSections {
        this.item = item
        this.openState = null
        return this
    }

    /**
     * Stores whether the section of this type is open, keeping its visibility. A type with no
     * stored section changes nothing.
     */
    fun changeState(type: String, isOpen: Boolean): SetInfoSections {
        this.openState = type to isOpen
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        val state = openState
        if (state != null) {
            // Only the first stored section of that type is rewritten, as a copy with the new open
            // flag.
            sessionRepository.getInfoSectionItems().firstOrNull { it.type == state.first }
                ?.let { sessionRepository.setInfoSectionItem(it.copy(isOpen = state.second)) }
        } else {
            // Needs params first; item is lateinit.
            sessionRepository.setInfoSectionItem(item)
        }
        return Unit.right()
    }
}
