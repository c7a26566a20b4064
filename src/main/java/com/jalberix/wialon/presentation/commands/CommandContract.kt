/*
 * Declares both sides of the command form's MVP pair: the presenter loads and sends a command, and
 * it answers through the view's build, success and error calls.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.interactor.commands.Command
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Contract between the screen that fills in and sends one command and its presenter.
 */
interface CommandContract {

    interface ContractView : MvpView {

        /**
         * Builds the command's form from its fields.
         */
        fun buildUi(command: Command)

        fun showSuccessDialog()

        fun showErrorDialog()
    }

    interface Presenter : MvpPresenter<ContractView> {

        /**
         * unitId holds every unit the command goes to, and commandName picks the command.
         */
        fun getCommand(unitId: LongArray, commandName: String)

        /**
         * commandParams is the form's values as text; the controller passes an empty string when
         * the command has no fields.
         */
        fun startCommand(unitId: LongArray, commandName: String, commandParams: String)
    }
}
