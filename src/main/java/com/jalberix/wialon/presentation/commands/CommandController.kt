/*
 * Shows a Conductor screen that asks the presenter for a command and builds one field view per
 * template field into the form container. On send, it validates the form, gathers the values and
 * passes them to the presenter. The presenter answers through showSuccessDialog or
 * showErrorDialog, which hide the progress bar and show an alert. The Form object is the shared
 * state: buildUi creates it, attach and detach start and stop it, and send reads it. Unit ids and
 * the command name are kept in args so that Conductor can recreate the screen.
 */
package com.jalberix.wialon.presentation.commands

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerCommandBinding
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.commands.builder.validation.RequiredValidator
import com.jalberix.wialon.presentation.commands.builder.views.CheckBoxFieldView
import com.jalberix.wialon.presentation.commands.builder.views.EditFieldView
import com.jalberix.wialon.presentation.commands.builder.views.FieldView
import com.jalberix.wialon.presentation.commands.builder.views.FileFieldView
import com.jalberix.wialon.presentation.commands.builder.views.ListFieldView
import com.jalberix.wialon.presentation.commands.builder.views.MultilistFieldView
import com.jalberix.wialon.presentation.commands.builder.views.RadiosFieldView
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.visible

/**
 * Form of one command with input fields: it is built from the command's fields, and the values
 * filled in are sent with the command to the given units.
 */
class CommandController(
    val unitId: LongArray,
    val commandName: String
) : BaseViewStateController<CommandContract.ContractView, CommandContract.Presenter, CommandState>(),
    CommandContract.ContractView {

    companion object {
        /**
         * Keys of the args bundle, used both by the init block that writes the values and by the
         * Bundle constructor that reads them back.
         */
        private const val ARG_UNIT_ID = ".arg_unit_id"
        private const val ARG_COMMAND_NAME = ".arg_command_name"
    }

    /**
     * Conductor recreates controllers through this Bundle constructor.
     */
    constructor(args: Bundle) :
            this(args.getLongArray(ARG_UNIT_ID) ?: LongArray(0), args.getString(ARG_COMMAND_NAME) ?: "")

    /**
     * Runs for both constructors, so a recreated controller writes back what it read; missing
     * values come back as an empty array and an empty name.
     */
    init {
        args.putLongArray(ARG_UNIT_ID, unitId)
        args.putString(ARG_COMMAND_NAME, commandName)
    }

    private lateinit var binding: ControllerCommandBinding

    /**
     * Null until buildUi runs, and send does nothing while it is null.
     */
    private var form: Form? = null

    override fun createPresenter(): CommandContract.Presenter = component.commandPresenter

    override fun createViewState(): CommandState = CommandState()

    /**
     * Mosby calls this when no saved view state exists, which is the screen's first showing.
     */
    override fun onNewViewStateInstance() {
        presenter.getCommand(unitId, commandName)
    }

    /**
     * The view state keeps no form, so it is asked for again.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.getCommand(unitId, commandName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerCommandBinding.inflate(inflater, container, false)
        binding.toolbar.title = commandName
        // Back on the toolbar goes through the activity, so it takes the same navigator and router
        // path as the system back press.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.sendButton.setOnClickListener { send() }
        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // A form built earlier is started again when the view is reattached; before the first
        // buildUi, the call is skipped.
        form?.onStart()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // onAttach starts the whole form, but only the field views are stopped here, and fields
        // whose view is null are skipped.
        form?.fields?.forEach { it.view?.onStop() }
    }

    override fun buildUi(command: Command) {
        // The presenter can answer after the view is gone, and binding would then belong to a
        // destroyed view, so the build is dropped.
        if (view == null) return
        val context = binding.root.context
        // A command without a template, or with no fields, gives an empty list and so a form with
        // no fields, which send handles with empty parameters.
        val fields = ArrayList(command.template?.fields.orEmpty().map { it.toPresentation() })
        // Clearing first keeps a repeated answer, such as the one after restoration, from adding a
        // second copy of the fields.
        binding.formContainer.removeAllViews()
        fields.forEach { field ->
            val fieldView = createFieldView(context, field)
            // The field keeps its view so the Form can later validate it and read its value.
            field.view = fieldView
            binding.formContainer.addView(fieldView)
        }
        // Started right away because the view is already attached, and onAttach will not run again
        // for it.
        form = Form(fields, command.template?.hwFormat).also { it.onStart() }
    }

    private fun createFieldView(context: Context, field: Field): FieldView {
        // Unknown or missing types fall back to a text field: "radios" gives RadiosFieldView,
        // while "number" gives EditFieldView.
        val fieldView = when (field.type) {
            "checkbox" -> CheckBoxFieldView(context)
            "list" -> ListFieldView(context)
            "multilist" -> MultilistFieldView(context)
            "radios" -> RadiosFieldView(context)
            "file" -> FileFieldView(context)
            else -> EditFieldView(context)
        }
        // label wins over title; an empty or null result leaves the view without a label.
        val label = field.label ?: field.title
        if (!label.isNullOrEmpty()) {
            fieldView.setLabel(label)
        }
        field.value?.let { fieldView.onSetValues(it) }
        // A check box turns its label into its own text, so it takes its default only with a label.
        if (field.defaultValue != null && (fieldView !is CheckBoxFieldView || !label.isNullOrEmpty())) {
            fieldView.setDefaultValue(field.defaultValue)
        }
        if (field.required) {
            // Only required fields get a validator, so an empty optional field passes
            // form.validate.
            fieldView.addValidator(RequiredValidator(getString(R.string.error_required_field_cant_be_empty)))
        }
        return fieldView
    }

    /**
     * Sends the command once every field is valid and has its value ready; a command without
     * fields is sent with no parameters.
     */
    private fun send() {
        // Pressing send before the command has loaded does nothing.
        val form = form ?: return
        hideKeyboard()
        // A form with no fields skips validation and value preparation.
        if (form.fields.isEmpty()) {
            binding.progressBar.visible()
            presenter.startCommand(unitId, commandName, "")
            return
        }
        // An invalid form returns before the progress bar appears, so nothing has to be hidden
        // again.
        if (!form.validate()) return
        binding.progressBar.visible()
        // The values arrive through the listener; on success, the progress bar stays up until the
        // presenter's dialog call hides it.
        form.prepareValues(object : Form.OnResultListener {
            override fun onResult(result: String) {
                presenter.startCommand(unitId, commandName, result)
            }

            // failedView is not used here; the error text is shown in an alert instead.
            override fun onError(result: String, failedView: View) {
                if (view == null) return
                binding.progressBar.gone()
                showErrorAlert(result)
            }
        })
    }

    override fun showSuccessDialog() {
        // The same guard as in buildUi: a late answer after the view is gone is dropped, and the
        // next line touches binding only while the view exists.
        if (view == null) return
        binding.progressBar.gone()
        showMessageAlert(resources!!.getString(R.string.commands_sent_success))
    }

    override fun showErrorDialog() {
        if (view == null) return
        binding.progressBar.gone()
        showErrorAlert(resources!!.getString(R.string.commands_error_common))
    }
}
