/*
 * Use case that gathers the commands of the units given to params, picks the one named, and
 * completes it through withUnits in GetCommandsList.kt.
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
 * One command of the selected units by its name, with its form and the units that lack it. None of
 * the units having the command is a failure.
 */
class GetCommand @Inject constructor(
    private val repository: CommandRepository,
    private val itemRepository: ItemRepository
) : UseCase<Command>() {

    private var unitIds: LongArray? = null
    private var commandName: String? = null

    fun params(unitIds: LongArray, commandName: String): GetCommand {
        this.unitIds = unitIds
        this.commandName = commandName
        return this
    }

    public override suspend fun run(): Either<Failure, Command> {
        // Local copy so the !! check runs once before the value is reused.
        val unitIds = unitIds!!
        val commands = repository.getCommands(unitIds)
        // Searches all units' lists together; when several hold the name, the first met in map
        // order is used, and first throws when none does.
        val command = commands.values.flatten().first { it.name == commandName }
        return right(withUnits(command, unitIds, commands, repository, itemRepository))
    }
}
