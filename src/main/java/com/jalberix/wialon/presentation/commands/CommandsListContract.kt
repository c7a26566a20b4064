/*
 * Defines the MVP contract for the command-list screen. The view receives command item models and
 * success or error dialog signals. The presenter loads commands, opens one, and runs one with
 * parameters for an array of unit ids.
 */
package com.jalberix.wialon.presentation.commands

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface CommandsListContract {

    interface ContractView : MvpView {

        fun updatedCommands(commands: List<CommandItemModel>)

        fun showSuccessDialog()

        fun showErrorDialog()
    }

    interface Presenter : MvpPresenter<ContractView> {

        fun getCommands(unitIds: LongArray)

        fun showCommand(unitId: LongArray, commandName: String)

        fun startCommand(unitId: LongArray, commandName: String, commandParams: String)
    }

}
