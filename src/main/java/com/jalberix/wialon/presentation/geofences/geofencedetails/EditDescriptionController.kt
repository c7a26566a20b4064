/*
 * A controller for viewing and editing the description of a geofence or group. All its inputs sit
 * in the args Bundle, so they survive recreation. The listener is kept as targetController. On
 * save the text either goes back to the listener and the screen closes at once, or the presenter
 * sends it to the server and the screen closes in geoFenceUpdated. View references are held only
 * between onCreateView and onDestroyView.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.setVisible

/**
 * Shows the description of a geofence or a geofence group and lets a user with edit rights change
 * it. With a listener the edited text is handed back to it (the details screens save it with the
 * rest); without one it is saved on the server at once.
 */
class EditDescriptionController(args: Bundle) :
    BaseController<EditDescriptionContract.ContractView, EditDescriptionContract.Presenter>(args),
    EditDescriptionContract.ContractView {

    constructor(
        name: String,
        description: String,
        listener: Controller?,
        isEditMode: Boolean,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean,
        isGroup: Boolean = false
    ) : this(Bundle().apply {
        putString(KEY_NAME, name)
        putString(KEY_DESCRIPTION, description)
        putBoolean(KEY_EDIT_MODE, isEditMode)
        putLong(KEY_RESOURCE_ID, resourceId)
        putLong(KEY_GEOFENCE_ID, geoFenceId)
        putBoolean(KEY_CAN_CRUD, isCanCrud)
        putBoolean(KEY_GROUP, isGroup)
    }) {
        // Only a target controller that implements DescriptionListener receives the text; any
        // other value leads to a server save.
        targetController = listener
    }

    private var descriptionEditText: EditText? = null
    private var progressBar: View? = null
    private var editButton: View? = null
    private var saveButton: View? = null

    override fun createPresenter(): EditDescriptionContract.Presenter = component.editDescriptionPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_edit_description, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.title = args.getString(KEY_NAME)
        // The toolbar back button closes the screen without saving.
        toolbar.setNavigationOnClickListener { router.popController(this) }

        descriptionEditText = view.findViewById(R.id.descriptionEditText)
        progressBar = view.findViewById(R.id.progressBar)
        editButton = view.findViewById<Button>(R.id.editButton)!!
        saveButton = view.findViewById<Button>(R.id.saveButton)!!

        descriptionEditText?.setText(args.getString(KEY_DESCRIPTION))

        val canCrud = args.getBoolean(KEY_CAN_CRUD)
        // Edit mode opens the text for editing at once; otherwise it is read-only and the edit
        // button, shown only with edit rights, switches to editing.
        setEditing(canCrud && args.getBoolean(KEY_EDIT_MODE))
        // For example, edit rights without edit mode show read-only text plus the edit button.
        // Without edit rights the button is hidden and the text stays disabled whatever edit mode
        // says.
        setVisible(canCrud && !args.getBoolean(KEY_EDIT_MODE), editButton!!)

        editButton?.setOnClickListener {
            // The edit button hides itself once used, and this screen has no way back to
            // read-only.
            setVisible(false, it)
            setEditing(true)
        }
        saveButton?.setOnClickListener { save() }

        return view
    }

    override fun onDestroyView(view: View) {
        descriptionEditText = null
        progressBar = null
        editButton = null
        saveButton = null
        super.onDestroyView(view)
    }

    private fun setEditing(isEditing: Boolean) {
        // Disabling the EditText is what makes the text read-only.
        descriptionEditText?.isEnabled = isEditing
        saveButton?.let { setVisible(isEditing, it) }
    }

    private fun save() {
        // Empty if the view is already gone.
        val text = descriptionEditText?.text?.toString() ?: ""
        hideKeyboard()
        val listener = targetController
        if (listener is DescriptionListener) {
            listener.onDescriptionChanged(text)
            router.popController(this)
            return
        }
        progressBar?.let { setVisible(true, it) }
        // The group flag picks the presenter call, and the id stored under the geofence key then
        // serves as the group id.
        if (args.getBoolean(KEY_GROUP)) {
            presenter.updateGeoFencesGroupDescription(args.getLong(KEY_RESOURCE_ID), args.getLong(KEY_GEOFENCE_ID), text)
        } else {
            presenter.updateGeoFenceDescription(args.getLong(KEY_RESOURCE_ID), args.getLong(KEY_GEOFENCE_ID), text)
        }
    }

    override fun geoFenceUpdated() {
        progressBar?.let { setVisible(false, it) }
        // Closes only after the server confirms. On failure the screen stays open with the typed
        // text so the user can save again.
        router.popController(this)
    }

    override fun onFailure() {
        progressBar?.let { setVisible(false, it) }
        showErrorAlert(getString(R.string.failed))
    }

    /**
     * Receives the edited description when this screen was opened with a listener.
     */
    interface DescriptionListener {
        fun onDescriptionChanged(description: String)
    }

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_EDIT_MODE = "edit_mode"
        private const val KEY_RESOURCE_ID = "resource_id"
        private const val KEY_GEOFENCE_ID = "geofence_id"
        private const val KEY_CAN_CRUD = "can_crud"
        private const val KEY_GROUP = "group"
    }
}
