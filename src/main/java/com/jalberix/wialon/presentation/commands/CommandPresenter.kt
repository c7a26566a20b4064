/*
 * Loads a command definition for a set of units and passes it to the attached view, then runs that
 * command with user-supplied parameters and shows a success or error dialog. A successful
 * getCommand caches the Command, which startCommand later reads to tag an analytics event, so the
 * lookup must finish first for that event to be sent.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommand
import com.jalberix.wialon.e
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class CommandPresenter @Inject constructor(
        private val getCommand: GetCommand,
        private val executeCommand: ExecuteCommand,
        private val analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<CommandContract.ContractView>(), CommandContract.Presenter {

    /**
     * Set only by handleCommand after a successful lookup; null until then, and each later
     * successful lookup replaces it.
     */
    private var command: Command? = null

    override fun getCommand(unitId: LongArray, commandName: String) {
        // The result has two branches: a Failure goes to handleError, a loaded Command goes to
        // handleCommand.
        getCommand.params(unitId, commandName).execute {
            it.either(::handleError,
                      ::handleCommand)
        }
    }

    override fun startCommand(unitId: LongArray, commandName: String, commandParams: String) {
        executeCommand.params(unitId, commandName, commandParams).execute {
            // Inside ifViewAttached, it is the view, not the result; no dialog appears if the view
            // has detached before the callback runs.
            it.either({ ifViewAttached { it.showErrorDialog() } }, { ifViewAttached { it.showSuccessDialog() } })
        }
        // Read straight away, not in the execute callback, so the event is posted whether or not
        // execution succeeds, and is skipped if no command has been loaded yet.
        command?.let { command ->
            analyticsPostEvent.params(AnalyticsEvent("command_type", "type", command.commandType)).execute { }
        }
    }

    private fun handleError(failure: Failure) {
        e("handle error")
    }

    private fun handleCommand(command: Command) {
        // Cached before the view update, so startCommand can still tag analytics when no view is
        // attached.
        this.command = command
        ifViewAttached { it.buildUi(command) }
    }
}
