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

    fun params(item: InfoSectionItem): SetInfoSections {
        this.item = item
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        sessionRepository.setInfoSectionItem(item)
        return Unit.right()
    }
}
