/*
 * Edits one geofence group on a screen of its own. The constructor puts the group and the
 * notification right into the arguments bundle, and keeps the opening list screen and the map
 * position on the controller. On attach it asks the presenter for the geofences and the measure of
 * the group's resource. Check boxes in the list add ids to selectedIds or drop them, and the
 * counter follows each change. Save checks the name, shows progress and calls create or update.
 * The presenter's callback then hides progress, hands the group to the list screen, pops this
 * screen and, when asked, goes on to the notification.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.geofences.BaseGeoFencesController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.toStringWithLocale

/**
 * Creates a geofence group (no group given) or edits one: name, description and which geofences of
 * the resource belong to it. The saved group is handed to the list screen that opened this one.
 */
class GeoFencesGroupDetailsController(args: Bundle) :
    BaseController<GeoFencesGroupDetailsContract.ContractView, GeoFencesGroupDetailsContract.Presenter>(args),
    GeoFencesGroupDetailsContract.ContractView {

    /**
     * Builds the bundle through the primary constructor so the group and the notification flag
     * survive recreation; the listener becomes the target controller, and the map position is held
     * only in memory.
     */
    constructor(
        listener: BaseGeoFencesController<*, *, *>?,
        geoFencesGroup: GeoFencesGroupModel?,
        canCrudNotification: Boolean,
        mapPosition: MapCameraPosition?
    ) : this(Bundle().apply {
        putParcelable(KEY_GROUP, geoFencesGroup)
        putBoolean(KEY_CAN_CRUD_NOTIFICATION, canCrudNotification)
    }) {
        targetController = listener
        this.mapPosition = mapPosition
    }

    /**
     * Null means a new group is being made, so save calls create rather than update.
     */
    private val geoFencesGroup: GeoFencesGroupModel? = args.getParcelable(KEY_GROUP)
    private var mapPosition: MapCameraPosition? = null

    /**
     * The geofence ids chosen for the group; starts with the group's own geofences.
     */
    private val selectedIds: MutableSet<Long> = geoFencesGroup?.geoFencesIds.orEmpty().toMutableSet()
    /**
     * Holds the geofences sorted by lowercase name once showGeoFences runs; until then it is empty
     * and the list has no rows.
     */
    private var geoFences: List<GeoFenceWithVisibleState> = emptyList()
    /**
     * Null until the presenter answers getResourceMeasure.
     */
    private var measure: Int? = null

    private var nameEditText: EditText? = null
    private var descriptionEditText: EditText? = null
    private var counterTextView: TextView? = null
    private var progressBar: View? = null
    /**
     * Created once with the controller and attached to each new RecyclerView; it reads geoFences
     * and selectedIds directly.
     */
    private val adapter = Adapter()

    override fun createPresenter(): GeoFencesGroupDetailsContract.Presenter = component.geoFencesGroupDetailsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_geofences_group_details, container, false)
        view.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { router.popController(this) }

        nameEditText = view.findViewById(R.id.nameEditText)
        descriptionEditText = view.findViewById(R.id.descriptionEditText)
        counterTextView = view.findViewById(R.id.counterTextView)
        progressBar = view.findViewById(R.id.progressBar)

        // The fields are filled only on first creation; after a view recreation they restore their
        // own text, and filling them again would overwrite what the user typed.
        if (savedViewState == null) {
            nameEditText?.setText(geoFencesGroup?.name ?: "")
            descriptionEditText?.setText(geoFencesGroup?.description ?: "")
        }

        view.findViewById<RecyclerView>(R.id.geoFencesRecycler)!!.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@GeoFencesGroupDetailsController.adapter
        }

        val notificationTextView = view.findViewById<TextView>(R.id.notificationTextView)!!
        // The notification action is shown only when the caller passed true for the notification
        // right.
        setVisible(args.getBoolean(KEY_CAN_CRUD_NOTIFICATION), notificationTextView)
        // A notification is made for a saved group, so the group is saved first.
        notificationTextView.setOnClickListener { save(true) }

        view.findViewById<View>(R.id.saveButton)!!.setOnClickListener { save(false) }

        // Sets the counter from selectedIds at once, so an edited group shows its current count
        // before any box is touched.
        showCounter()
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Both requests go out on every attach, so coming back to this screen reloads the list; a
        // null resourceId, as for a new group, lets the presenter use the current resource.
        presenter.getGeoFences(geoFencesGroup?.resourceId)
        presenter.getResourceMeasure(geoFencesGroup?.resourceId)
    }

    override fun onDestroyView(view: View) {
        // Detaching the adapter lets the old RecyclerView be released while the adapter lives on
        // with the controller.
        view.findViewById<RecyclerView>(R.id.geoFencesRecycler)!!.adapter = null
        nameEditText = null
        descriptionEditText = null
        counterTextView = null
        progressBar = null
        super.onDestroyView(view)
    }

    private fun save(isFromNotification: Boolean) {
        // A name of only spaces trims to empty and is refused with an error on the field; the
        // description is sent as typed, untrimmed.
        val name = nameEditText?.text?.toString()?.trim() ?: ""
        if (name.isEmpty()) {
            nameEditText?.error = resources?.getString(R.string.error_required_field_cant_be_empty)
            return
        }
        val description = descriptionEditText?.text?.toString() ?: ""
        hideKeyboard()
        // Progress stays visible until onSaved or onFailure hides it.
        progressBar?.let { setVisible(true, it) }
        val group = geoFencesGroup
        if (group == null) {
            // The ids go as a snapshot list, so check box changes made after this call don't alter
            // the request.
            presenter.createGeoFencesGroup(name, description, isFromNotification, selectedIds.toList())
        } else {
            presenter.updateGeoFencesGroup(group, name, description, isFromNotification, selectedIds.toList())
        }
    }

    private fun showCounter() {
        // Example: with three boxes checked the counter reads the geofence title, a colon and 3
        // formatted for the current locale.
        counterTextView?.text = "${resources?.getString(R.string.geofence_title)}: ${selectedIds.size.toStringWithLocale()}"
    }

    override fun showGeoFences(geoFences: MutableList<GeoFenceWithVisibleState>) {
        // sortedBy returns a new list ordered by lowercase name, so "alpha" comes before "Beta"
        // whatever their case; the list passed in is left unchanged.
        this.geoFences = geoFences.sortedBy { it.name.lowercase() }
        adapter.notifyDataSetChanged()
    }

    override fun geoFencesGroupCreated(geoFencesGroup: GeoFencesGroupModel, isFromNotification: Boolean) {
        onSaved(geoFencesGroup, isFromNotification)
    }

    override fun geoFencesGroupUpdated(geoFencesGroup: GeoFencesGroupModel, isFromNotification: Boolean) {
        onSaved(geoFencesGroup, isFromNotification)
    }

    /**
     * Runs in this order: hide progress, give the saved group to the list screen, pop this screen,
     * then start the notification, which needs an activity and is skipped when there is none.
     */
    private fun onSaved(geoFencesGroup: GeoFencesGroupModel, isFromNotification: Boolean) {
        progressBar?.let { setVisible(false, it) }
        (targetController as? BaseGeoFencesController<*, *, *>)?.selectNewGroupItem(geoFencesGroup)
        router.popController(this)
        if (isFromNotification) {
            activity?.let { presenter.createGeoFenceNotification(it, geoFencesGroup) }
        }
    }

    /**
     * The error shows the same way whether or not the save was meant for a notification, and the
     * screen stays open so the user can try again.
     */
    override fun onFailure(isFromNotification: Boolean) {
        progressBar?.let { setVisible(false, it) }
        showErrorAlert(resources?.getString(R.string.failed) ?: "")
    }

    override fun onResourceMeasureLoaded(measure: Int) {
        this.measure = measure
    }

    /**
     * One check box per geofence of the resource; checking adds the geofence to the group.
     */
    private inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(CheckBox(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })

        override fun getItemCount(): Int = geoFences.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = geoFences[position]
            // The old listener is removed before isChecked is set; otherwise a recycled box would
            // fire the previous row's listener and change the wrong id in selectedIds.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.text = item.name
            holder.checkBox.isChecked = selectedIds.contains(item.id)
            // Rows are recycled, so selectedIds is the only record of the choice; each toggle
            // updates it and then the counter.
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectedIds.add(item.id) else selectedIds.remove(item.id)
                showCounter()
            }
        }

        inner class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)
    }

    companion object {
        /**
         * Bundle keys for the group and the notification right.
         */
        private const val KEY_GROUP = "geofences_group"
        private const val KEY_CAN_CRUD_NOTIFICATION = "can_crud_notification"
    }
}
