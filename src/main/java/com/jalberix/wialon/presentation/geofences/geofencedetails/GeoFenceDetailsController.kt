/*
 * Lets the user create a geofence by framing a circle drawn over a child map, or edit or copy a
 * loaded one. Name, description, colour, visible zoom range and groups are collected in fields
 * that outlive the view. load asks the presenter for the measure, the groups and, for an existing
 * geofence, its details. The replies come back through detailsReady, showGroups and
 * updateDescription, which fill the fields and call showValues to redraw. Child screens report
 * back through the listener methods. save picks create, copy or update, and every successful reply
 * ends in onSaved, which hands the geofence to the list controller and closes this screen.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerGeofenceDetailsBinding
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.geofences.BaseGeoFencesController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.Position
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout

/**
 * Creates a geofence (a circle drawn over the middle of the map), edits one, or copies one: name,
 * description, colour, visible zoom range and groups. The saved geofence is handed to the list
 * screen that opened this one.
 */
class GeoFenceDetailsController(args: Bundle) :
    BaseViewStateController<GeoFenceDetailsContract.ContractView, GeoFenceDetailsContract.Presenter, GeoFenceDetailsState>(args),
    GeoFenceDetailsContract.ContractView,
    EditVisibilityController.VisibilityListener,
    EditDescriptionController.DescriptionListener,
    OnColorChangedListener {

    /**
     * Arguments go into the Bundle so a rebuilt controller can read them again. The map position
     * is stored only when given, and the presence of its latitude key later tells whether it was
     * given. The listener becomes the target controller that onSaved tells about the saved
     * geofence.
     */
    constructor(
        listener: BaseGeoFencesController<*, *, *>?,
        geoFence: GeoFenceWithVisibleState?,
        canCrudNotification: Boolean,
        isFromLongTapMenu: Boolean,
        mapPosition: MapCameraPosition?,
        copy: Boolean
    ) : this(Bundle().apply {
        putParcelable(KEY_GEOFENCE, geoFence)
        putBoolean(KEY_CAN_CRUD_NOTIFICATION, canCrudNotification)
        putBoolean(KEY_FROM_LONG_TAP, isFromLongTapMenu)
        putBoolean(KEY_COPY, copy)
        if (mapPosition != null) {
            putDouble(KEY_LATITUDE, mapPosition.latitude)
            putDouble(KEY_LONGITUDE, mapPosition.longitude)
            putFloat(KEY_ZOOM, mapPosition.zoom)
        }
    }) {
        targetController = listener
    }

    private val geoFence: GeoFenceWithVisibleState? = args.getParcelable(KEY_GEOFENCE)
    /**
     * When a geofence is given, true makes save copy it instead of updating it.
     */
    private val isCopy = args.getBoolean(KEY_COPY)

    /**
     * The map position a new geofence is drawn at, or null to keep the map where it is.
     */
    private val mapPosition: MapCameraPosition? =
        if (args.containsKey(KEY_LATITUDE)) MapCameraPosition().apply {
            latitude = args.getDouble(KEY_LATITUDE)
            longitude = args.getDouble(KEY_LONGITUDE)
            zoom = args.getFloat(KEY_ZOOM)
        } else null

    private var binding: ControllerGeofenceDetailsBinding? = null
    private lateinit var childRouter: Router
    private var baseMapController: BaseMapController? = null

    /**
     * load asks for details only while this is null, and save does nothing for an existing
     * geofence until it is set.
     */
    private var details: GeoFenceDetails? = null
    private var currentName: String? = null
    private var currentDescription: String? = null
    /**
     * Null until a colour is picked; onCreateView then preselects blue, and create passes the null
     * on.
     */
    private var currentColor: Int? = null
    /**
     * Together with maxVisibility, the full zoom range is the default, and it is kept when the
     * details carry no positive zoom.
     */
    private var minVisibility = EditVisibilityController.MIN_ZOOM
    private var maxVisibility = EditVisibilityController.MAX_ZOOM
    private var groups: List<GeoFencesGroup> = emptyList()
    /**
     * A set, so a group reported by both detailsReady and showGroups is counted once.
     */
    private val selectedGroupIds = mutableSetOf<Long>()
    private val groupsAdapter = GroupsAdapter()

    override fun createPresenter(): GeoFenceDetailsContract.Presenter = component.geoFenceDetailsPresenter()

    override fun createViewState() = GeoFenceDetailsState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerGeofenceDetailsBinding.inflate(inflater, container, false)
        this.binding = binding

        // The map lives in a child router. setPopsLastView(false) keeps its root from being
        // popped, and on a rebuilt view the existing map controller is found by its tag instead of
        // a new one being made.
        childRouter = getChildRouter(binding.mapContainer).setPopsLastView(false)
        if (!childRouter.hasRootController()) {
            baseMapController = BaseMapController(isCenterMap = false)
            childRouter.setRoot(RouterTransaction.with(baseMapController!!).tag("MAP"))
        } else {
            baseMapController = childRouter.getControllerWithTag("MAP") as BaseMapController
        }
        childRouter.rebindIfNeeded()

        binding.toolbar.setNavigationOnClickListener { router.popController(this) }
        binding.backView.setOnClickListener { router.popController(this) }
        binding.toolbar.title = when {
            geoFence == null -> resources?.getString(R.string.geofence_create)
            isCopy -> resources?.getString(R.string.menu_geofence_copy)
            else -> resources?.getString(R.string.menu_geofence_edit)
        }

        // Only a new geofence is drawn as a circle over the map; an existing one keeps its shape.
        setVisible(geoFence == null, binding.circleGeofence)

        binding.nameTextView.setTitle(resources?.getString(R.string.geofence_name) ?: "")
        binding.nameTextView.setOnClickListener { editName() }
        binding.descriptionTextView.setTitle(resources?.getString(R.string.geofence_description) ?: "")
        binding.descriptionTextView.setOnClickListener { editDescription() }
        binding.visibilityTextView.setTitle(resources?.getString(R.string.geofence_visibility) ?: "")
        // The current range and this controller, as the listener, go to the presenter; a chosen
        // range comes back through onVisibilityChanged.
        binding.visibilityTextView.setOnClickListener { presenter.editVisibility(minVisibility, maxVisibility, this) }
        binding.notificationTextView.setTitle(resources?.getString(R.string.menu_geofence_notification) ?: "")
        setVisible(args.getBoolean(KEY_CAN_CRUD_NOTIFICATION), binding.notificationTextView)
        // A notification is made for a saved geofence, so the geofence is saved first.
        binding.notificationTextView.setOnClickListener { save(true) }
        binding.groupTextView.setTitle(resources?.getString(R.string.geofence_group) ?: "")

        binding.colorSelector.onColorChangedListener = this
        // onCreateView runs again for each rebuilt view, so a colour already picked is restored
        // instead of reset to blue.
        if (currentColor == null) {
            binding.colorSelector.selectColor(binding.root.context.getColor(R.color.geo_fence_blue))
        } else {
            binding.colorSelector.selectColor(currentColor)
        }

        binding.groupsRecycler.apply {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = groupsAdapter
        }

        binding.saveButton.setOnClickListener { save(false) }
        // The circle and the map's centre stand in the middle of the map above the panel.
        binding.slidingUpPanel.addOnLayoutChangeListener { panel, _, _, _, _, _, _, _, _ ->
            binding.circleGeofence.setPadding(0, 0, 0, panel.height)
            baseMapController?.setMapPadding(0, 0, 0, panel.height)
        }
        binding.slidingUpLayout.addHeader(binding.header)
        binding.slidingUpLayout.setInitialState(SlidingUpLayout.State.Opened)

        // Values that arrived while no view existed are shown here.
        showValues()
        return binding.root
    }

    override fun onDestroyView(view: View) {
        // The adapter outlives the view, so it is detached before the binding is dropped.
        binding?.groupsRecycler?.adapter = null
        binding = null
        super.onDestroyView(view)
    }

    /**
     * load runs for both new and restored state; the checks inside keep a restored instance from
     * asking again for details it already holds, or for an address once a name is set.
     */
    override fun onNewViewStateInstance() {
        load()
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        load()
    }

    private fun load() {
        // A local copy, so the nullable property smart-casts in the checks below.
        val geoFence = geoFence
        presenter.getResourceMeasure(geoFence?.resourceId)
        presenter.getGroups(geoFence?.resourceId)
        presenter.trackScreen()
        // For an existing geofence the spinner and loading state stay until detailsReady or
        // onFailure clear them.
        if (geoFence != null) {
            if (details == null) {
                viewState?.setStateLoading()
                binding?.let { setVisible(true, it.progressBar) }
                presenter.loadGeoFenceDetails(geoFence)
            }
        } else {
            // A new geofence with a given position moves the map there. The address is asked for
            // only while no name exists, and updateDescription turns it into the default name.
            mapPosition?.let { position ->
                baseMapController?.setMapCameraPosition(position)
                if (currentName == null) presenter.resolveAddress(position.latitude, position.longitude)
            }
        }
    }

    private fun showValues() {
        val binding = binding ?: return
        binding.nameTextView.setSubtitle(currentName ?: "")
        binding.descriptionTextView.setSubtitle(currentDescription ?: "")
        binding.visibilityTextView.setSubtitle(
            resources?.getString(R.string.geofence_visibility_range, minVisibility, maxVisibility) ?: ""
        )
        // Besides the counter, the adapter is refreshed so the check boxes follow
        // selectedGroupIds.
        binding.counterTextView.text = selectedGroupIds.size.toStringWithLocale()
        groupsAdapter.notifyDataSetChanged()
    }

    private fun editName() {
        val context = activity ?: return
        val editText = EditText(context).apply { setText(currentName ?: "") }
        // The entered name is trimmed on save; cancel leaves the current name unchanged.
        AlertDialog.Builder(context)
            .setTitle(R.string.geofence_name)
            .setView(editText)
            .setPositiveButton(R.string.geofence_save) { _, _ ->
                currentName = editText.text.toString().trim()
                showValues()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun editDescription() {
        // The description is edited on a pushed screen, and its result comes back through
        // onDescriptionChanged; for a new geofence both ids are passed as 0.
        router.pushController(
            RouterTransaction.with(
                EditDescriptionController(
                    currentName ?: "",
                    currentDescription ?: "",
                    this,
                    true,
                    geoFence?.resourceId ?: 0,
                    geoFence?.id ?: 0,
                    true
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The circle in the middle of the map, as a centre point with a radius in metres; null while
     * the map cannot convert screen points.
     */
    private fun circlePoint(): GeoFencePoint? {
        val binding = binding ?: return null
        val map = baseMapController ?: return null
        val circle = binding.circleGeofence
        // Both window positions are read so the circle's own coordinates can be shifted into the
        // map container's. Example: circle at window (0, 200), container at (0, 80) gives dx 0, dy
        // 120, so a centre at (540, 300) in the circle becomes (540, 420) on the map.
        val location = IntArray(2).also { circle.getLocationInWindow(it) }
        val mapLocation = IntArray(2).also { binding.mapContainer.getLocationInWindow(it) }
        val dx = (location[0] - mapLocation[0]).toFloat()
        val dy = (location[1] - mapLocation[1]).toFloat()
        val centerPoint = circle.getCenterPoint()
        val edgePoint = circle.getCirclePoint()
        // A null here ends the method with no point, and save then stops.
        val center = map.fromScreenLocation(centerPoint.x + dx, centerPoint.y + dy) ?: return null
        val edge = map.fromScreenLocation(edgePoint.x + dx, edgePoint.y + dy) ?: return null
        val distance = FloatArray(1)
        // Ground distance in metres from the centre to the edge point; toLong truncates, so 250.7
        // becomes 250.
        Location.distanceBetween(center.latitude, center.longitude, edge.latitude, edge.longitude, distance)
        // Longitude goes in as x and latitude as y, which is also how showOnMap reads the points.
        return GeoFencePoint(center.longitude, center.latitude, distance[0].toLong())
    }

    private fun save(isFromNotification: Boolean) {
        // A name that is blank after trimming shows an error and sends nothing.
        val name = currentName?.trim().orEmpty()
        if (name.isEmpty()) {
            showErrorAlert(resources?.getString(R.string.error_required_field_cant_be_empty) ?: "")
            return
        }
        val description = currentDescription ?: ""
        // Only groups from the loaded list can be sent; a selected id with no matching group is
        // dropped.
        val selectedGroups = groups.filter { selectedGroupIds.contains(it.geoFencesGroupId) }
        val details = details
        val geoFence = geoFence

        if (geoFence == null) {
            // Without a circle point, save stops with no alert and no spinner.
            val point = circlePoint() ?: return
            binding?.let { setVisible(true, it.progressBar) }
            presenter.createGeoFence(name, description, minVisibility, maxVisibility, currentColor, point, isFromNotification, selectedGroups)
        } else if (details != null) {
            binding?.let { setVisible(true, it.progressBar) }
            if (isCopy) {
                presenter.copyGeoFence(
                    details.copy(
                        name = name,
                        color = currentColor ?: details.color,
                        minVisibleZoom = minVisibility,
                        maxVisibleZoom = maxVisibility,
                        description = description,
                        groupsForThisGeofence = selectedGroups
                    ).also {
                        // These are assigned on the result so the copy keeps the original's
                        // points, wParam, type, flags and icon, whatever copy() carries over.
                        it.points = details.points
                        it.wParam = details.wParam
                        it.type = details.type
                        it.flags = details.flags
                        it.icon = details.icon
                    }
                )
            } else {
                // The type falls back from the details to the listed geofence and then to 0; the
                // colour stays null when none was picked.
                presenter.updateGeoFence(
                    details, name, description, minVisibility, maxVisibility,
                    details.type ?: geoFence.type ?: 0, details.icon, currentColor, null,
                    isFromNotification, selectedGroups
                )
            }
        }
    }

    /**
     * All three success replies end here: the spinner is hidden, the view state is reset, the list
     * controller is given the geofence to select, and the screen closes. The flag is true only
     * when the save came from the notification row, which then goes on to create a notification
     * for the saved geofence.
     */
    private fun onSaved(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean) {
        binding?.let { setVisible(false, it.progressBar) }
        viewState?.setStateNothing()
        (targetController as? BaseGeoFencesController<*, *, *>)?.selectNewItem(geoFence)
        router.popController(this)
        if (isFromNotification) {
            activity?.let { presenter.createGeoFenceNotification(it, geoFence) }
        }
    }

    override fun geoFenceCreated(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean) {
        onSaved(geoFence, isFromNotification)
    }

    override fun geoFenceUpdated(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean) {
        onSaved(geoFence, isFromNotification)
    }

    override fun onGeoFenceCopied(geoFence: GeoFenceWithVisibleState) {
        onSaved(geoFence, false)
    }

    override fun onGeoFenceCopyingFailure() {
        GeoFenceCopyingFailureCallback.callback()
        // A failed copy then ends like any other failure: the spinner is hidden and an alert is
        // shown.
        onFailure()
    }

    override fun onFailure(isFromNotification: Boolean) {
        binding?.let { setVisible(false, it.progressBar) }
        viewState?.setStateNothing()
        showErrorAlert(resources?.getString(R.string.failed) ?: "")
    }

    override fun onResourceMeasureLoaded(measure: Int) {
        // The measure system only affects how distances are written; the radius is kept in metres.
    }

    /**
     * Fills the fields from the loaded details and moves the map to the geofence.
     */
    override fun detailsReady(geoFence: GeoFenceDetails) {
        binding?.let { setVisible(false, it.progressBar) }
        viewState?.setStateNothing()
        details = geoFence
        currentName = geoFence.name
        // The details reply carries no description; the listed geofence does.
        currentDescription = geoFence.description ?: this.geoFence?.description
        // Zero or negative zooms are ignored, so for example 0 and 0 keep the defaults 1 and 19.
        if (geoFence.minVisibleZoom > 0) minVisibility = geoFence.minVisibleZoom
        if (geoFence.maxVisibleZoom > 0) maxVisibility = geoFence.maxVisibleZoom
        binding?.colorSelector?.selectColor(geoFence.color)
        // A group list in the details replaces any earlier selection.
        geoFence.groupsForThisGeofence?.let { list ->
            selectedGroupIds.clear()
            selectedGroupIds.addAll(list.map { it.geoFencesGroupId })
        }
        // Also marks groups whose member ids include this geofence; showGroups does the same with
        // its reply, so whichever of the two arrives last still sees both.
        groups.filter { it.geoFencesIds.orEmpty().contains(geoFence.geoFenceId) }
            .forEach { selectedGroupIds.add(it.geoFencesGroupId) }
        showValues()
        showOnMap(geoFence)
    }

    /**
     * Moves the map to the box around the geofence points; a circle point counts with its radius.
     */
    private fun showOnMap(geoFence: GeoFenceDetails) {
        // With no points, the map is left where it is.
        if (geoFence.points.isEmpty()) return
        // About 111 km per degree of latitude.
        val margin = geoFence.points.maxOf { it.radius } / 111_000.0
        // Example: the largest radius of 500 m gives a margin of about 0.0045 degrees, which is
        // added on all sides, to longitude as well as latitude; points with radius 0 add no
        // margin. Position takes latitude (y) first and longitude (x) second.
        val southwest = Position(geoFence.points.minOf { it.y } - margin, geoFence.points.minOf { it.x } - margin)
        val northeast = Position(geoFence.points.maxOf { it.y } + margin, geoFence.points.maxOf { it.x } + margin)
        // The map keeps 48 dp of padding around the box.
        baseMapController?.centerOn(GeoRect(southwest, northeast), 48f.dpToPx())
    }

    override fun updateDescription(address: String) {
        // The resolved address of the map position names a new geofence until the user names it.
        if (currentName.isNullOrEmpty()) {
            // Reached only while the name is empty, so a typed or loaded name is never replaced by
            // the address.
            currentName = address
            showValues()
        }
    }

    override fun showGroups(groups: List<GeoFencesGroup>) {
        // The sorted list feeds the adapter. Membership is checked by the id from the details or
        // from the listed geofence, so it works before the details arrive.
        this.groups = groups.sortedWith(GroupNameComparator<GeoFencesGroup>())
        val id = details?.geoFenceId ?: geoFence?.id
        if (id != null) {
            groups.filter { it.geoFencesIds.orEmpty().contains(id) }
                .forEach { selectedGroupIds.add(it.geoFencesGroupId) }
        }
        // The groups row is hidden when the resource has no groups.
        binding?.let { setVisible(groups.isNotEmpty(), it.groupTextView) }
        showValues()
    }

    override fun onVisibilityChanged(minVisibility: Int, maxVisibility: Int) {
        this.minVisibility = minVisibility
        this.maxVisibility = maxVisibility
        showValues()
    }

    override fun onDescriptionChanged(description: String) {
        currentDescription = description
        showValues()
    }

    override fun colorChanged(color: Int) {
        // The stored colour is read from the selector while a view exists and falls back to the
        // reported value; the circle is tinted with the reported value.
        currentColor = binding?.colorSelector?.currentColor ?: color
        binding?.circleGeofence?.setColor(color)
    }

    /**
     * One check box per geofence group of the resource; checked groups get the geofence.
     */
    private inner class GroupsAdapter : RecyclerView.Adapter<GroupsAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(CheckBox(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })

        /**
         * The count follows groups, so the notifyDataSetChanged call in showValues is what shows a
         * newly loaded list.
         */
        override fun getItemCount(): Int = groups.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val group = groups[position]
            // The old listener is removed before the checked state is set, so binding a recycled
            // box cannot fire the previous row's listener and change the selection.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.text = GroupNameTransform(group)
            holder.checkBox.isChecked = selectedGroupIds.contains(group.geoFencesGroupId)
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectedGroupIds.add(group.geoFencesGroupId) else selectedGroupIds.remove(group.geoFencesGroupId)
                // A toggle updates only the counter, not the whole list.
                binding?.counterTextView?.text = selectedGroupIds.size.toStringWithLocale()
            }
        }

        inner class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)
    }

    companion object {
        private const val KEY_GEOFENCE = "geofence"
        private const val KEY_CAN_CRUD_NOTIFICATION = "can_crud_notification"
        private const val KEY_FROM_LONG_TAP = "from_long_tap"
        private const val KEY_COPY = "copy"
        private const val KEY_LATITUDE = "latitude"
        private const val KEY_LONGITUDE = "longitude"
        private const val KEY_ZOOM = "zoom"
    }
}
