/*
 * Loads video-capable units, then fetches their video commands and video settings in two lookups
 * keyed by unit id. Both are attached to each unit, and the list is filtered down to units with a
 * qualifying command.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class SearchVideoUnits @Inject constructor(
    private val repository: ItemRepository,
    private val commandRepository: CommandRepository
) :
    UseCase<List<AppUnit>>() {
    override suspend fun run(): Either<Failure, List<AppUnit>> {
        val units = repository.searchVideoUnits()
        // Both lookups use an id array built from the same units list, so their keys match the
        // units below.
        val availableVideoCommands =
            commandRepository.getAvailableVideoCommands(units.map { it.id }.toLongArray())
        val videoUnitSettings =
            repository.getVideoSettings(units.map { it.id }.toLongArray())
        // Changes the loaded unit objects in place. A unit missing from a map gets null there, and
        // a null command list makes the later filter drop that unit. Only command names containing
        // "_video_" count for the filter.
        units.forEach {
            it.videoSettings = videoUnitSettings[it.id]
            it.videoCommands = availableVideoCommands[it.id]
        }
        // Keep only units that have at least one video command available
        return right(units.filter { it.videoCommands?.any { command -> command.contains("_video_") } == true })
    }
}
