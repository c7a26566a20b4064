/*
 * Drives the command list screen by loading commands for a set of unit ids, showing them as item
 * models, running a chosen command, and opening a command's detail through the navigator. Each
 * load or run also posts an analytics event through the same poster. The commands stored by a
 * successful load are the list that startCommand later searches to find the command type it
 * reports.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class CommandsListPresenter @Inject constructor(
    private val getCommands: GetCommandsList,
    private val executeCommand: ExecuteCommand,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val navigator: AppNavigator
) : MvpBasePresenter<CommandsListContract.ContractView>(), CommandsListContract.Presenter {

    private var commands: List<Command> = emptyList()


    override fun getCommands(unitIds: LongArray) {
        // The either call gets a failure handler first and a success handler second; the analytics
        // block chained with also runs once execute returns, whatever the result.
        getCommands.params(unitIds).execute {
            it.either(
                { e("Could not get commands") },
                { commands ->
                    ifViewAttached {
                        // Commands are stored only while a view is attached, so startCommand has
                        // nothing to report if the load came back with no view.
                        this.commands = commands
                        // Each item's ids leave out the units for which that command is
                        // unavailable.
                        it.updatedCommands(commands.map { it.toCommandItemModel(unitIds) })
                    }
                }
            )
        }
            // Post analytics
            .also {
                if (unitIds.isNotEmpty()) {
                    // One id gives "unit_menu" and three ids give "group_menu"; an empty array
                    // posts no event at all.
                    val type = if (unitIds.size == 1) "unit_menu" else "group_menu"
                    analyticsPostEvent.params(AnalyticsEvent(type, "type", "SEND_COMMAND")).execute { }
                }
            }
    }

    override fun startCommand(unitId: LongArray, commandName: String, commandParams: String) {
        executeCommand.params(unitId, commandName, commandParams).execute {
            it.either(
                { ifViewAttached { it.showErrorDialog() } },
                { ifViewAttached { it.showSuccessDialog() } }
            )
        }
            // Post analytics
            .also {
                // One event is posted for each stored command with this name, so duplicate names
                // post several events and an empty list posts none.
                commands.forEach { command ->
                    if (command.name == commandName) {
                        analyticsPostEvent.params(AnalyticsEvent("command_type", "type", command.commandType)).execute { }
                    }
                }
            }
    }

    override fun showCommand(unitId: LongArray, commandName: String) {
        navigator.showCommand(unitId, commandName)
    }

}
