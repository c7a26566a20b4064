/*
 * Use case that switches the item-state repository's event listening on or off, according to a
 * flag set with params.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemStateRepository
import javax.inject.Inject

/**
 * Starts (true) or stops (false) the updates of the session's items from the server; each update
 * sends the events its readers wait for.
 */
class ListenEvents @Inject constructor(private val itemStateRepository: ItemStateRepository) : UseCase<Unit>() {

    /**
     * Defaults to true, so a run without params starts listening. The value persists between runs
     * until params changes it.
     */
    private var isListen: Boolean = true

    fun params(isListen: Boolean): ListenEvents {
        this.isListen = isListen
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        itemStateRepository.listenEvents(isListen)
        return right(Unit)
    }
}
