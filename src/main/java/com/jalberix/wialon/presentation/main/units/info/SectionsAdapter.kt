/*
 * Keeps an ordered map of unit info sections (custom fields, sensors, profile, connectivity,
 * counters, message parameters, trailers, drivers, altitude, satellites) and turns the non-null
 * ones into the group list the recycler shows. Each update method builds or refreshes one section
 * under its string resource key, and hides it by setting that key to null when there is nothing to
 * show. Some update methods call setData themselves, others only change the map and leave setData
 * to the caller. Section titles come from context, which is set only when the adapter is attached
 * to a RecyclerView. Connectivity children live in a separate map so that values from
 * setHardwareDeviceType and setHwParameters end up merged into one section.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemSectionBinding
import com.jalberix.wialon.databinding.ItemSectionChildBinding
import com.jalberix.wialon.databinding.ItemSectionRootBinding
import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.model.ProfileFieldModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.grouprecyclerview.GroupRecyclerAdapter

/**
 * onItemClickListener is handed to child and root view holders, onExpandListener only to section
 * (parent) view holders.
 */
class SectionsAdapter(private val onItemClickListener: OnItemClickListener<Any>,
                      private val onExpandListener: ((Section, Boolean) -> Unit)? = null
) : GroupRecyclerAdapter<Section, SectionChild, SectionViewHolder, SectionChildViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; any method below that builds a title reads it, and calling
     * one before attachment throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Keys are string resource ids and a null value means the section is hidden. Because a linked
     * map keeps insertion order and reassigning a key keeps its slot, sections always appear in
     * this order whatever order the update methods run in.
     */
    var sectionsItems = linkedMapOf<Int, Section?>(
            R.string.custom_fields to null,
            R.string.sensors to null,
            R.string.profile to null,
            R.string.connectivity_settings to null,
            R.string.counters to null,
            R.string.message_params to null,
            R.string.trailers to null,
            R.string.drivers to null,
            R.string.altitude to null,
            R.string.satellites to null
    )

    /**
     * Holds the connectivity rows in this fixed order: local host, IMEI, phone number, from
     * server. No method here ever clears it or sets a key back to null, so a value stays stored
     * after its section is removed and returns when the section is rebuilt.
     */
    private val connectivityChilds = linkedMapOf<Int, SectionChild?>(
            R.string.local_host to null,
            R.string.imei to null,
            R.string.phone_number to null,
            R.string.from_server to null
    )

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = ItemSectionBinding
                .inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return SectionViewHolder(binding, onExpandListener)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): SectionChildViewHolder {
        val binding = ItemSectionChildBinding.inflate(LayoutInflater.from(childViewGroup.context),
                childViewGroup, false)
        return SectionChildViewHolder(binding, onItemClickListener)
    }

    /**
     * View type 2 gets the root item layout; every other view type is left to the base adapter.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 is the root item
        return if (viewType == 2) {
            val binding = ItemSectionRootBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup, false)
            SectionRootViewHolder(binding, onItemClickListener)
        } else {
            super.onCreateViewHolder(viewGroup, viewType)
        }
    }

    /**
     * A new section takes isExpanded, but an existing one keeps its slot and has expanded set to
     * null instead. Children are rebuilt from scratch, sorted by key with NaturalOrderComparator.
     * This method does not call setData.
     */
    fun addCustomFieldSection(values: List<Pair<String, String>>, isExpanded: Boolean) {
        val key = R.string.custom_fields
        if (sectionsItems[key] == null) {
            sectionsItems[key] = Section(context.getString(R.string.custom_fields), true, expanded = isExpanded)
        } else {
            sectionsItems[key]?.expanded = null
        }
        sectionsItems[key]?.child?.clear()
        if (values.isNotEmpty()) {
            values.sortedWith(Comparator { key, key1 ->
                NaturalOrderComparator().compare(key.first, key1.first)
            }).forEach {
                sectionsItems[key]?.child?.add(SectionChild(it.first, it.second))
            }
        } else {
            // With an empty list the section created above is dropped again, so the net result is
            // a hidden section.
            removeCustomFieldSection()
        }
    }

    fun removeCustomFieldSection() {
        with(R.string.custom_fields) {
            if (sectionsItems[this] != null) {
                sectionsItems[this] = null
            }
        }
    }

    /**
     * The items argument is ignored: the list is always rebuilt from the non-null entries of
     * sectionsItems, in map order, and expanded states are always saved. That is why callers pass
     * emptyList().
     */
    override fun setData(items: List<Section>, isSaveExpandedStates: Boolean) {
        val data = sectionsItems.filterValues { it != null }.map { it.value!! }
        super.setData(data, true)
    }

    /**
     * An empty event list hides the section; otherwise the children are rebuilt from the events
     * and the list is refreshed in both cases. Events with a null name or value are skipped.
     */
    fun updateSensorsInfo(events: List<UnitEvent>, isExpanded: Boolean) {
        if (events.isNotEmpty()) {
            if (sectionsItems[R.string.sensors] == null) {
                sectionsItems[R.string.sensors] = Section(
                        context.getString(R.string.sensors), true, expanded = isExpanded)
            } else {
                sectionsItems[R.string.sensors]?.expanded = null
            }
            sectionsItems[R.string.sensors]?.child?.clear()
            for (it in events) {
                val name = it.name
                var value = it.value
                if (name != null && value != null) {
                    // For text sensors the raw value gets the label of the interval whose value
                    // matches it, e.g. value "1" with interval text "On" becomes "On (1)"; if no
                    // interval matches, the raw value is kept.
                    if (it.areTextParams) {
                        val textAlias = it.sensorIntervalDescriptions.firstOrNull { interval ->
                            interval.value == value
                        }
                        if (textAlias != null) {
                            value = "${textAlias.text} ($value)"
                        }
                    }
                    // The child list was cleared above, so this only matches an earlier event in
                    // the same list with the same id; the later event then overwrites that row's
                    // value instead of adding a second row.
                    val child: SectionChild? = sectionsItems[R.string.sensors]?.child?.find { item ->
                        item.id == it.id
                    }
                    if(child != null) {
                        child.value = value
                    } else {
                        sectionsItems[R.string.sensors]?.child?.add(SectionChild(name, value, id = it.id))
                    }
                }
            }
        } else {
            if (sectionsItems[R.string.sensors] != null) {
                sectionsItems[R.string.sensors] = null
            }
        }
        setData(emptyList())
    }

    fun removeSensorsSection() {
        if (sectionsItems[R.string.sensors] != null) {
            sectionsItems[R.string.sensors] = null
        }
        setData(emptyList())
    }

    /**
     * Altitude is a single-value section (second argument false) with no children. A blank string
     * hides it. The list is not refreshed here.
     */
    fun setAltitude(altitude: String) {
        if (altitude.isNotBlank()) {
            if (sectionsItems[R.string.altitude] == null) {
                sectionsItems[R.string.altitude] = Section(context.getString(R.string.altitude), false,
                        value = altitude)
            } else {
                sectionsItems[R.string.altitude]?.value = altitude
            }
        } else if (sectionsItems[R.string.altitude] != null) {
            sectionsItems[R.string.altitude] = null
        }
    }

    fun removeAltitudeSection() {
        if (sectionsItems[R.string.altitude] != null) {
            sectionsItems[R.string.altitude] = null
        }
    }

    /**
     * Works like setAltitude: single value, hidden when blank, no refresh.
     */
    fun setSatellites(satellites: String) {
        if (satellites.isNotBlank()) {
            if (sectionsItems[R.string.satellites] == null) {
                sectionsItems[R.string.satellites] = Section(context.getString(R.string.satellites), false,
                        value = satellites)
            } else {
                sectionsItems[R.string.satellites]?.value = satellites
            }
        } else if (sectionsItems[R.string.satellites] != null) {
            sectionsItems[R.string.satellites] = null
        }
    }

    fun removeSatelliteSection() {
        if (sectionsItems[R.string.satellites] != null) {
            sectionsItems[R.string.satellites] = null
        }
    }

    /**
     * Only the section is hidden. The stored connectivity children stay, so the next hardware call
     * shows them again.
     */
    fun removeHwSection() {
        if (sectionsItems[R.string.connectivity_settings] != null) {
            sectionsItems[R.string.connectivity_settings] = null
        }
    }

    /**
     * A non-blank type is stored as the local host row. The section's children are then rebuilt
     * from every stored connectivity row, in map order, and the list is refreshed.
     */
    fun setHardwareDeviceType(hw: String, isExpanded: Boolean) {
        if (hw.isNotBlank()) {
            if (sectionsItems[R.string.connectivity_settings] == null) {
                sectionsItems[R.string.connectivity_settings] = Section(
                        context.getString(R.string.connectivity_settings), true, expanded = isExpanded)
            } else {
                sectionsItems[R.string.connectivity_settings]?.expanded = null
            }
            // The non-null assertion holds because the section was created or found just above.
            sectionsItems[R.string.connectivity_settings]!!.child.clear()
            val childTitle = R.string.local_host
            addOrChangeConnectivityChild(childTitle, hw)
            sectionsItems[R.string.connectivity_settings]!!.child.addAll(connectivityChilds.filterValues { it != null }
                    .map { it.value!! })
            setData(emptyList())
        } else {
            // With a blank type the section is hidden only when no connectivity row has ever been
            // stored. Since rows are never removed, once one exists this branch leaves the section
            // as it is. No refresh happens on this path.
            if (connectivityChilds.filterValues {
                        it != null
                    }.map { it.value!! }.isEmpty() && sectionsItems[R.string.connectivity_settings] != null) {
                sectionsItems[R.string.connectivity_settings] = null
            }
        }
    }

    /**
     * Stores the IMEI and both phone numbers as connectivity rows, with the phone rows marked as
     * links, and then rebuilds the section the same way setHardwareDeviceType does. If all three
     * are blank, nothing new is stored and the section is hidden only when no row was stored
     * before.
     */
    fun setHwParameters(unitModel: UnitModel, isExpanded: Boolean) {
        var setChild = false
        val uid = unitModel.uid
        if (!uid.isNullOrBlank()) {
            setChild = true
            addOrChangeConnectivityChild(R.string.imei, uid)
        }
        val firstPhoneNumber = unitModel.firstPhoneNumber
        if (!firstPhoneNumber.isNullOrBlank()) {
            setChild = true
            addOrChangeConnectivityChild(R.string.phone_number, firstPhoneNumber, true)
        }
        val secondPhoneNumber = unitModel.secondPhoneNumber
        if (!secondPhoneNumber.isNullOrBlank()) {
            setChild = true
            addOrChangeConnectivityChild(R.string.from_server, secondPhoneNumber, true)
        }
        if (setChild) {
            if (sectionsItems[R.string.connectivity_settings] == null) {
                sectionsItems[R.string.connectivity_settings] = Section(context.getString(R.string.connectivity_settings),
                        true, expanded = isExpanded)
            } else {
                sectionsItems[R.string.connectivity_settings]?.expanded = null
            }
            sectionsItems[R.string.connectivity_settings]!!.child.clear()
            sectionsItems[R.string.connectivity_settings]!!.child.addAll(
                    connectivityChilds.filterValues { it != null }.map { it.value!! })
            setData(emptyList())
        } else {
            if (connectivityChilds.filterValues {
                        it != null
                    }.map { it.value!! }.isEmpty() && sectionsItems[R.string.connectivity_settings] != null) {
                sectionsItems[R.string.connectivity_settings] = null
            }
        }
    }

    /**
     * An existing row is changed in place, so its title and link flag stay as they were when it
     * was first created; only new rows read the title from the key's string resource.
     */
    private fun addOrChangeConnectivityChild(key: Int, value: String, isLink: Boolean = false) {
        //if the child with this key already exists in connectivityChilds -
        //just change its value
        if (connectivityChilds[key] != null) {
            connectivityChilds[key]!!.value = value
        } else {
            //otherwise create it with specified parameters
            connectivityChilds[key] = SectionChild(context.getString(key), value, isLink)
        }
    }

    /**
     * Always replaces the counters section with a new one, so isExpanded is applied every time,
     * unlike updateCounters. Each non-empty value adds a row, all three empty hide the section,
     * and the list is not refreshed.
     */
    fun setCounters(mileage: String, engine: String, gprs: String, isExpanded: Boolean) {
        val counters =
                Section(context.getString(R.string.counters), true, expanded = isExpanded)
        //add subtitle to counters root if corresponding value is found

        if (mileage.isNotEmpty()) {
            counters.child.add(SectionChild(context.getString(R.string.mileage), mileage))
        }
        if (engine.isNotEmpty()) {
            counters.child.add(SectionChild(context.getString(R.string.engine_hours), engine))
        }
        if (gprs.isNotEmpty()) {
            counters.child.add(SectionChild(context.getString(R.string.gprs_traffic_counter), gprs))
        }

        if (mileage.isEmpty() && engine.isEmpty() && gprs.isEmpty()) {
            sectionsItems[R.string.counters] = null
        } else {
            sectionsItems[R.string.counters] = counters
        }
    }

    /**
     * Returns without changing anything when the parameters are null or empty, or when none pass
     * the filter. In that case an existing message parameters section keeps its old rows.
     */
    fun updateParameters(unitModel: UnitModel, isExpanded: Boolean) {
        unitModel.parameters?.let { parameters ->
            if (parameters.isNotEmpty()) {
                // Drops parameters with an empty name, the names name, image, speed and posinfo,
                // names that are exactly in or out followed by digits (in1 is dropped, input1 is
                // kept), and values older than 604800 seconds compared with server time in
                // seconds. If serverTimeInMs is null, server time counts as 0 and the age check
                // passes for any non-negative time.
                val filteredSortedItems: List<Pair<String, String>> = parameters.filter {
                    it.name.isNotEmpty()
                            && it.name != "name"
                            && it.name != "image"
                            && it.name != "speed"
                            && it.name != "posinfo"
                            && !it.name.matches("in\\d+".toRegex())
                            && !it.name.matches("out\\d+".toRegex())
                            && (unitModel.serverTimeInMs ?: 0L) / 1000 - it.time < 604800
                }.map {
                    // toMap keeps the last value when a name repeats. The sorted map then orders
                    // names with NaturalOrderComparator.
                    it.name to it.value
                }.toMap().toSortedMap(Comparator { key, key1 ->
                    NaturalOrderComparator().compare(key, key1)
                }).toList()
                if (filteredSortedItems.isNotEmpty()) {
                    updateParameters(filteredSortedItems, isExpanded)
                }
            }
        }
    }

    /**
     * Same create-or-refresh pattern as the other sections, with rows in the given order. Called
     * from the public overload only with a non-empty list, so the hide branch is reached only
     * through a direct call. No refresh.
     */
    private fun updateParameters(parameters: List<Pair<String, String>>, isExpanded: Boolean) {
        val key = R.string.message_params
        if (sectionsItems[key] == null) {
            sectionsItems[key] = Section(context.getString(R.string.message_params), true, expanded = isExpanded)
        } else {
            sectionsItems[key]?.expanded = null
        }
        sectionsItems[key]?.child?.clear()
        if (parameters.isNotEmpty()) {
            parameters.forEach {
                sectionsItems[key]?.child?.add(SectionChild(it.first, it.second))
            }
        } else {
            sectionsItems[key] = null
        }
    }

    fun removeParametersSection() {
        sectionsItems[R.string.message_params] = null
    }

    /**
     * Each trailer becomes a row with an empty value. An empty list hides the section.
     */
    fun updateTrailers(trailers: List<String>, isExpanded: Boolean) {
        val key = R.string.trailers
        if (sectionsItems[key] == null) {
            sectionsItems[key] = Section(context.getString(R.string.trailers), true, expanded = isExpanded)
        } else {
            sectionsItems[key]?.expanded = null
        }
        sectionsItems[key]?.child?.clear()
        if (trailers.isNotEmpty()) {
            trailers.forEach {
                sectionsItems[key]?.child?.add(SectionChild(it, ""))
            }
        } else {
            sectionsItems[key] = null
        }
    }

    fun removeTrailerSection() {
        sectionsItems[R.string.trailers] = null
    }

    /**
     * Each pair becomes a row of first and second, flagged with isNameTitle. An empty list hides
     * the section.
     */
    fun updateDrivers(drivers: List<Pair<String, String>>, isExpanded: Boolean) {
        val key = R.string.drivers
        if (sectionsItems[key] == null) {
            sectionsItems[key] = Section(context.getString(R.string.drivers), true, expanded = isExpanded)
        } else {
            sectionsItems[key]?.expanded = null
        }
        sectionsItems[key]?.child?.clear()
        if (drivers.isNotEmpty()) {
            drivers.forEach {
                sectionsItems[key]?.child?.add(SectionChild(it.first, it.second, isNameTitle = true))
            }
        } else {
            sectionsItems[key] = null
        }
    }

    fun removeDriversSection() {
        sectionsItems[R.string.drivers] = null
    }

    /**
     * Keeps the existing section and its slot, adds a row for each non-empty value and refreshes
     * the list. If all three values are empty, the section stays visible with no rows.
     */
    fun updateCounters(mileage: String, engine: String, gprs: String, isExpanded: Boolean) {
        val key = R.string.counters
        if (sectionsItems[key] == null) {
            sectionsItems[key] = Section(context.getString(R.string.counters), true, expanded = isExpanded)
        } else {
            sectionsItems[key]?.expanded = null
        }
        sectionsItems[key]?.child?.clear()
        if (mileage.isNotEmpty()) {
            sectionsItems[key]?.child?.add(SectionChild(context.getString(R.string.mileage), mileage))
        }
        if (engine.isNotEmpty()) {
            sectionsItems[key]?.child?.add(SectionChild(context.getString(R.string.engine_hours), engine))
        }
        if (gprs.isNotEmpty()) {
            sectionsItems[key]?.child?.add(SectionChild(context.getString(R.string.gprs_traffic_counter), gprs))
        }
        setData(emptyList())
    }

    fun removeCountersSection() {
        sectionsItems[R.string.counters] = null
    }

    /**
     * Keeps only fields whose name is also the name of a string resource in the app package;
     * getIdentifier returns 0 when there is none. The kept fields are then ordered with
     * ProfileFieldsComparator.
     */
    fun updateProfile(profileFields: List<ProfileFieldModel>, isExpanded: Boolean) {
        val names = profileFields.filter {
            context.resources?.getIdentifier(it.name, "string", context.packageName)
                    ?: 0 != 0
        }
        val sortedProps = names.sortedWith(ProfileFieldsComparator)
        val key = R.string.profile
        if (sectionsItems[key] == null) {
            sectionsItems[key] = Section(context.getString(R.string.profile), true, expanded = isExpanded)
        } else {
            sectionsItems[key]?.expanded = null
        }
        sectionsItems[key]?.child?.clear()
        if (sortedProps.isNotEmpty()) {
            sortedProps.forEach {
                val value = it.name
                val propValue = it.value
                if (value != null && propValue != null) {
                    // The title resource is looked up under a different name for two fields:
                    // vehicle_type uses the comment resource and vehicle_class uses the
                    // vehicle_type resource.
                    val namedValue = if (value == "vehicle_type") {
                        "comment"
                    } else if (value == "vehicle_class") {
                        "vehicle_type"
                    } else {
                        value
                    }
                    // The title resource is formatted with a unit string chosen by the original
                    // field name, e.g. engine_displacement with the litre string, and with "" for
                    // fields that have no unit. The raw field name is used as the title only when
                    // resources is null.
                    val title = context.resources?.getIdentifier(namedValue, "string", context.packageName)
                            ?.let { stringRes ->
                                val formatValue = when (value) {
                                    "engine_displacement" -> R.string.litre
                                    "engine_power" -> R.string.horsepower
                                    "gross_vehicle_weight", "carrying_capacity" -> R.string.value_in_units
                                    "width", "height", "depth" -> R.string.meter
                                    else -> null
                                }
                                context.getString(stringRes,
                                        formatValue?.let { format: Int -> context.getString(format) } ?: "")
                            } ?: value
                    sectionsItems[key]?.child?.add(SectionChild(title, propValue, false))
                }
            }
        } else {
            // With no matching fields the section is hidden. No refresh happens on either path.
            sectionsItems[key] = null
        }
    }

    /**
     * Hides the profile section without refreshing the list.
     */
    fun removeProfileSection() {
        sectionsItems[R.string.profile] = null
    }
}
