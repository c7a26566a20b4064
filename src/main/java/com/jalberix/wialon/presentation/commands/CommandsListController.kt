/*
 * Shows the commands available for a set of unit ids and lets the user run them. On a fresh view
 * state it asks the presenter for commands; the presenter answers through updatedCommands, which
 * refills the list adapter. A tapped row either goes to presenter.showCommand when the command has
 * params, or shows the progress bar and asks the presenter to start it. The presenter's
 * showSuccessDialog or showErrorDialog callback then hides the bar and shows an alert. Rows that
 * list unsupported units also show an icon that opens NotSupportedDialog.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerCommandsBinding
import com.jalberix.wialon.databinding.ItemCommandBinding
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.setOnClickWithDebounceListener
import com.jalberix.wialon.presentation.support.visible

class CommandsListController(
    val unitId: LongArray
) : BaseViewStateController<CommandsListContract.ContractView, CommandsListContract.Presenter,
    CommandsListState>(), CommandsListContract.ContractView {

    companion object {
        private const val ARG_UNIT_ID = ".arg_unit_id"
    }

    /**
     * Conductor uses this Bundle constructor to recreate the controller; if the array is missing,
     * the controller falls back to an empty id list.
     */
    constructor(args: Bundle) :
            this(args.getLongArray(ARG_UNIT_ID) ?: LongArray(0))

    /**
     * Both constructors pass through here, so the ids are always written back into args and
     * survive recreation.
     */
    init {
        args.putLongArray(ARG_UNIT_ID, unitId)
    }

    lateinit var binding: ControllerCommandsBinding

    private val commandsAdapter = CommandsAdapter()


    override fun createPresenter(): CommandsListContract.Presenter {
        return component.getCommandsListPresenter()
    }

    override fun createViewState(): CommandsListState {
        return CommandsListState()
    }

    /**
     * Runs only for a fresh view state and reads the ids from args; a restored state triggers no
     * reload, because the hook below is empty.
     */
    override fun onNewViewStateInstance() {
        val ids = args.getLongArray(ARG_UNIT_ID) ?: LongArray(0)
        presenter.getCommands(ids)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                              savedViewState: Bundle?): View {
        binding = ControllerCommandsBinding.inflate(inflater, container, false)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        binding.recyclerView.apply {
            // Fixed size lets the RecyclerView skip relayout of itself when the item contents
            // change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = commandsAdapter
        }

        return binding.root
    }

    override fun updatedCommands(commands: List<CommandItemModel>) {
        commandsAdapter.setData(commands)
    }

    fun showCommand(command: CommandItemModel) {
        presenter.showCommand(command.ids, command.name)
    }

    /**
     * The dialog is pushed as a controller on this router, with fade handlers for both showing and
     * removing it.
     */
    fun showNotSupportedDialog(notSupportedUnits: List<AppUnit>) {
        router.pushController(
            RouterTransaction.with(NotSupportedDialog(notSupportedUnits))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Builds the not_available_for prefix followed by unit names joined with ", ", with no
     * separator after the last. For units A and B it yields the prefix plus "A, B"; an empty list
     * yields the prefix alone.
     */
    private fun formatList(notAvailableFor: List<AppUnit>): String {
        var result = resources!!.getString(R.string.not_available_for)
        notAvailableFor.forEachIndexed { index, unit ->
            result += unit.name
            if (index < notAvailableFor.size - 1) {
                result += ", "
            }
        }
        return result
    }

    /**
     * Returns early when no view is attached, so the result callback never touches binding after
     * the view is gone.
     */
    override fun showSuccessDialog() {
        if (view == null) return
        binding.progressBar.gone()
        showMessageAlert(resources!!.getString(R.string.commands_sent_success))
    }

    override fun showErrorDialog() {
        if (view == null) return
        binding.progressBar.gone()
        showErrorAlert(resources!!.getString(R.string.commands_error_common))
    }

    inner class CommandsAdapter : RecyclerView.Adapter<CommandsAdapter.ViewHolder>() {

        private val commands: MutableList<CommandItemModel> = mutableListOf()

        /**
         * Replaces the whole list and redraws every row; there is no per-item diffing.
         */
        fun setData(commands: List<CommandItemModel>) {
            commands.let {
                this.commands.clear()
                this.commands.addAll(it)
                notifyDataSetChanged()
            }
        }

        /**
         * The click listener is set once per holder and reads the command field at click time, so
         * it follows whatever row was last bound.
         */
        inner class ViewHolder(private val itemBinding: ItemCommandBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            lateinit var command: CommandItemModel

            init {
                // A command with params is passed to showCommand; one without is started at once.
                itemBinding.root.setOnClickWithDebounceListener {
                    if (command.hasParams) {
                        showCommand(command)
                    } else {
                        // The bar stays visible until the presenter calls showSuccessDialog or
                        // showErrorDialog.
                        binding.progressBar.visible()
                        presenter.startCommand(command.ids, command.name, command.params)
                    }
                }
            }

            fun bind(command: CommandItemModel) {
                this.command = command
                // Both branches reset the text, visibility and icon listener, so a recycled holder
                // keeps nothing from the row it showed before.
                if (command.notAvailableFor.isNotEmpty()) {
                    itemBinding.notSupportedForTextView.text = formatList(command.notAvailableFor)
                    itemBinding.notSupportedForTextView.visible()
                    itemBinding.notSupportedImageView.run {
                        visible()
                        setOnClickListener {
                            showNotSupportedDialog(command.notAvailableFor)
                        }
                    }
                } else {
                    itemBinding.notSupportedForTextView.text = ""
                    itemBinding.notSupportedForTextView.gone()
                    itemBinding.notSupportedImageView.run {
                        gone()
                        setOnClickListener(null)
                    }
                }
                itemBinding.commandTextView.text = command.name
                if (command.hasParams) {
                    itemBinding.arrowImageView.visible()
                } else {
                    // invisible, unlike gone, keeps the arrow's layout space, so rows with and
                    // without params keep the same layout.
                    itemBinding.arrowImageView.invisible()
                }
            }
        }

        override fun getItemCount() = commands.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemCommandBinding.inflate(LayoutInflater.from(parent.context),
                parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(commands[position])
        }
    }
}
