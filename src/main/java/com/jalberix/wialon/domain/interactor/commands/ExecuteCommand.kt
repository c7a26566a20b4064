/*
 * Use case that sends one named command with one parameter string to several units; params must
 * set all three values before run.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.CommandRepository
import javax.inject.Inject

/**
 * Sends the command to each unit in turn; the first unit that fails stops the rest.
 */
class ExecuteCommand @Inject constructor(
    private val repository: CommandRepository
) : UseCase<Unit>() {

    private var unitIds: LongArray? = null
    private var commandName: String? = null
    private var commandParams: String? = null

    fun params(unitIds: LongArray, commandName: String, commandParams: String): ExecuteCommand {
        this.unitIds = unitIds
        this.commandName = commandName
        this.commandParams = commandParams
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // Array order is send order: ids [5, 7, 9] with 7 failing leave 5 sent and 9 untried; an
        // empty array sends nothing and returns right.
        unitIds!!.forEach { repository.executeCommand(it, commandName!!, commandParams!!) }
        return right(Unit)
    }
}
