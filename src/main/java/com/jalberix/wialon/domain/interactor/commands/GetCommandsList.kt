/*
 * Use case that lists the commands of the units given to params; the shared withUnits helper adds
 * to each its form and the units lacking it.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * The commands of the selected units, one per name, each with its form and the units that lack it.
 */
class GetCommandsList @Inject constructor(
    private val repository: CommandRepository,
    private val itemRepository: ItemRepository
) : UseCase<List<Command>>() {

    private var unitIds: LongArray? = null

    fun params(unitIds: LongArray): GetCommandsList {
        this.unitIds = unitIds
        return this
    }

    public override suspend fun run(): Either<Failure, List<Command>> {
        val unitIds = unitIds!!
        val commands = repository.getCommands(unitIds)
        // distinctBy keeps the first command met for each name, so same-named commands of other
        // units are dropped.
        return right(commands.values.flatten().distinctBy { it.name }.map { command ->
            withUnits(command, unitIds, commands, repository, itemRepository)
        })
    }
}

/**
 * The command with the form of the first unit that has it and the units that don't.
 */
internal fun withUnits(
    command: Command,
    unitIds: LongArray,
    commands: Map<Long, List<Command>>,
    repository: CommandRepository,
    itemRepository: ItemRepository
): Command {
    // Example: ids [1, 2, 3] with commands {1: a, b; 2: a; 3: b} give a available on [1, 2],
    // missing on [3], and its form from unit 1; available must not be empty, or first throws.
    val (available, notAvailable) = unitIds.partition { id -> commands[id].orEmpty().any { it.name == command.name } }
    return command.copy(
        template = repository.getCommandTemplate(available.first(), command.commandType),
        notAvailableFor = notAvailable.map { itemRepository.getUnit(it) }
    )
}
