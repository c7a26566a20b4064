/*
 * Keeps monitored units and groups in local storage through four DAOs and serves them back as
 * UnitData and GroupData. Incoming data is split into row types (positions, sensors, parameters,
 * commands, profile fields and per-unit UPDATE statements) and written in batches. Message times,
 * custom and admin fields, drivers, trailers and new unit ids live only in memory. Every read path
 * copies the message time from memory onto each UnitData it returns, and the remaining in-memory
 * values are used only by getUnit. clear() resets only this in-memory state.
 */
package com.jalberix.wialon.local.item

import android.database.DatabaseUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitPropertyData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.local.command.CommandDao
import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.composite.UnitWithPosition
import com.jalberix.wialon.local.database.converter.UnitPropertyToStringConverter
import com.jalberix.wialon.local.parameters.ParameterEntity
import com.jalberix.wialon.local.sensor.ProfileFieldEntity
import com.jalberix.wialon.local.sensor.SensorEntity
import com.jalberix.wialon.local.session.MonitoringDao
import com.jalberix.wialon.local.unitstate.UnitStateDao

class ItemStorage(private val itemDao: ItemDao,
                  private val unitStateDao: UnitStateDao,
                  private val commandDao: CommandDao,
                  private val monitoringDao: MonitoringDao
) : ItemLocal {

    /**
     * Message time per unit id, filled by updateSessionUnits and updateUnitsFields. A unit with no
     * entry is returned with a null messageTime.
     */
    var lastUpdated: MutableMap<Long, Long> = mutableMapOf()
    /**
     * One map shared by all units, not keyed per unit by the caller: each unit in
     * updateUnitsFields with a non-null value replaces it, so the last such unit in a call wins,
     * and getUnit passes it for any id.
     */
    var customFields: Map<Long, Pair<String, String>>? = null
    var adminFields: Map<Long, Pair<String, String>>? = null
    var drivers: List<Driver>? = null
    var trailer: List<Trailer>? = null
    /**
     * Touched only by setNewUnits, getNewUnits and clear; it is never written to a DAO.
     */
    private var newUnitIds: List<Long> = emptyList()

    override fun removeGroups(groups: List<Long>, units: List<Long>) {
        itemDao.removeGroups(groups, units)
    }

    override fun removeUnits(units: List<Long>) {
        itemDao.removeUnits(units)
    }

    /**
     * Clears the in-memory caches only; stored unit, group, state and command rows are left in
     * place.
     */
    override fun clear() {
        lastUpdated.clear()
        customFields = null
        adminFields = null
        drivers = null
        trailer = null
        newUnitIds = emptyList()
    }

    /**
     * Also lists groups that are in the monitoring session but have no units in the grouped query.
     * For example, with session group ids [1, 2], grouped units under group 1 only, and group 2
     * stored, the result is {group1: units, group2: []}. A session id with no stored group row is
     * skipped.
     */
    override fun getGroupedUnits(isHosting: Boolean): Map<GroupData, List<UnitData>> {
        val groupedUnits = itemDao.getGroupedUnits(isHosting)
        val mapUnitsData = convertToGroupedUnits(groupedUnits).toMutableMap()
        // Sets messageTime on the unit objects inside the map values, so the returned lists carry
        // it.
        mapUnitsData.forEach { entry -> entry.value.forEach { it.messageTime = lastUpdated[it.id] } }
        val groupsIdsFromUnits = monitoringDao.getGroupsIds(isHosting)
        val groups = itemDao.getGroups()
        val mapGroups = mutableMapOf<Long, GroupEntity>()
        groups.forEach { it -> mapGroups[it.id] = it }
        val allUnitsGroupsIds = mapUnitsData.keys.map { it.id }
        for (groupId in groupsIdsFromUnits) {
            if (!allUnitsGroupsIds.contains(groupId) && mapGroups.containsKey(groupId)) {
                val group = mapGroups[groupId] as GroupEntity
                mapUnitsData[toData(group)] = emptyList()
            }
        }
        return mapUnitsData
    }

    /**
     * Each present item type goes to its session update with nothing removed. Keys other than
     * AVL_UNIT and AVL_UNIT_GROUP are ignored.
     */
    override fun insertMonitoringItems(items: Map<ItemType, List<Any>>) {
        if (items.containsKey(ItemType.AVL_UNIT)) {
            val units = items[ItemType.AVL_UNIT] as List<UnitData>
            updateSessionUnits(units, emptyList())
        }
        if (items.containsKey(ItemType.AVL_UNIT_GROUP)) {
            val groups = items[ItemType.AVL_UNIT_GROUP] as List<GroupData>
            updateSessionGroups(groups, emptyList())
        }
    }

    /**
     * Builds every row list before any write, then writes parameters, sensors, units with their
     * removals, and commands in that order. Message times go only to lastUpdated.
     */
    override fun updateSessionUnits(addUnits: List<UnitData>, removeIds: List<Long>) {
        val unitWithPosition = mutableListOf<UnitWithPosition>()
        val commands = mutableListOf<CommandEntity>()
        val sensors = mutableListOf<SensorEntity>()
        val parameters = mutableListOf<ParameterEntity>()
        addUnits.forEach { unitData ->
            unitWithPosition.add(toUnitWithPosition(unitData))
            // A null command list adds nothing.
            commands.addAll(unitData.toCommandEntities() ?: listOf())
            unitData.sensors?.let { sensors.addAll(toSensorEntityList(it) ?: listOf()) }
            unitData.messageTime?.let { lastUpdated[unitData.id] = it }
            unitData.parameters?.let { parameters.addAll(toParameterEntityList(it, unitData.id)) }
        }
        itemDao.insertParameters(parameters)
        itemDao.insertSensors(sensors)
        itemDao.updateSessionUnits(unitWithPosition, removeIds)
        commandDao.insertCommands(commands)
    }

    override fun updateSessionGroups(groups: List<GroupData>, removeIds: List<Long>) {
        val groupEntityList = toGroupEntityList(groups)
        itemDao.updateSessionGroups(groupEntityList, removeIds)
    }

    /**
     * Precondition: a unit row must exist for id, because the !! throws instead of returning null.
     * The cached custom fields, admin fields, drivers and trailers are merged in here.
     */
    override fun getUnit(id: Long): UnitData? {
        val sensorEntities = itemDao.getSensors(id)
        val profileFields = itemDao.getProfileFields(id)
        val parameters = itemDao.getParameters(id)
        val data = itemDao.getUnitWithPosition(id)!!.toData(sensorEntities, profileFields, customFields, adminFields, parameters, drivers, trailer )
        data.messageTime = lastUpdated[id]
        return data
    }

    /**
     * isHosting picks one of two DAO queries. Both results get messageTime from memory.
     */
    override fun getUnits(isHosting: Boolean): List<UnitData> {
        val units = if (isHosting) {
            itemDao.getUnits(isHosting).toUnitWithPositionDataList()
        } else {
            itemDao.getUnitsWithoutUpdated(isHosting).toUnitWithPositionDataList()
        }
        units.forEach { unit -> unit.messageTime = lastUpdated[unit.id] }
        return units
    }

    override fun getAllUnits(): List<UnitData> {
            val units = itemDao.getAllUnits().toUnitWithPositionDataList()
            units.forEach { unit -> unit.messageTime = lastUpdated[unit.id] }
            return units
        }

    override fun getGroupsId(): List<Long> {
        val groups = itemDao.getGroups()
        return groups.map { it.id }
    }

    /**
     * Splits states three ways. With from == null and a non-null ignition, only ignition is
     * updated. With a non-null from, the state is inserted as a full row. With from == null and
     * ignition == null, the state is dropped.
     */
    override fun updateUnitsStates(unitsState: List<UnitState>) {
        val unitsIgnition = unitsState.filter { unitState ->
            unitState.ignition != null && unitState.from == null}
        val unitsForInsert = unitsState.filter { unitState -> unitState.from != null}

        // Read before the insert, so gaps are filled from the previously stored state. For
        // example, stored {5: ignition true, fuel "40"} and incoming {5, from set, ignition null,
        // fuel ""} is inserted with ignition true and fuel "40".
        val storageState = getUnitStates()
        unitsForInsert.forEach { unitState: UnitState ->
            if (unitState.ignition == null) {
                unitState.ignition = storageState?.get(unitState.id)?.ignition
            }

            if (unitState.fuelLevel.isNullOrEmpty()) {
                unitState.fuelLevel = storageState?.get(unitState.id)?.fuelLevel
            }
        }
        unitStateDao.insertUnitState(unitsForInsert.toDao())
        unitsIgnition.forEach { unitState: UnitState ->
            unitStateDao.updateIgnition(unitState.id, unitState.ignition as Boolean)
        }
    }

    /**
     * Gathers every unit's changes into lists and hands them to updatedItemFields in a single
     * call. unitsToBeUpdated holds only the ids of units whose commands were non-null and is
     * passed along with those commands.
     */
    override fun updateUnitsFields(units: List<UnitData>) {
        val unitsToBeUpdated = mutableSetOf<Long>()
        val allUnitsSensors = mutableListOf<SensorEntity>()
        val allUnitsCommands = mutableListOf<CommandEntity>()
        val allParameters = mutableListOf<ParameterEntity>()
        val positionUpdatesList = mutableListOf<PositionEntity>()
        val profileFields = mutableListOf<ProfileFieldEntity>()
        val itemsUpdateQueries = mutableListOf<SupportSQLiteQuery>()
        units.forEach { unitData ->
            unitData.customFields?.let { customFields = it }
            unitData.parameters?.let { allParameters.addAll(toParameterEntityList(it, unitData.id)) }
            unitData.adminFields?.let { adminFields = it }
            unitData.drivers?.let { drivers = it }
            unitData.trailer?.let { trailer = it }
            unitData.messageTime?.let { lastUpdated[unitData.id] = it }
            val position = unitData.position
            position?.let {
                var updatedPosition = it
                // Zero coordinates are replaced with the last stored position of the unit
                if (it.latitude == 0.0 && it.longitude == 0.0) {
                    // If no position is stored, the zero coordinates are written unchanged. Only
                    // latitude and longitude are replaced; copy keeps the incoming position's
                    // other values. The stored position is read before this batch is written.
                    val lastUnitPosition = getLastUnitPosition(unitData.id)
                    lastUnitPosition?.let { lastPosition ->
                        updatedPosition = it.copy(latitude = lastPosition.latitude, longitude = lastPosition.longitude)
                    }
                }
                positionUpdatesList.add(updatedPosition.toEntity(unitData.id))
            }
            unitData.commands?.let {
                allUnitsCommands.addAll(it.toCommandEntity(unitData.id))
                unitsToBeUpdated.add(unitData.id)
            }
            unitData.sensors?.let  {
                // Unlike parameters and profile fields, sensors are converted without passing the
                // unit id.
                allUnitsSensors.addAll(it.toSensorEntityList())
            }
            unitData.profileFields?.let {
                profileFields.addAll(it.toProfileFieldsEntityList(unitData.id))
            }
            // One statement per unit: a raw query runs only the first statement of its SQL, so
            // the units' statements can't be joined into one string.
            val unitUpdateSql = unitData.createUnitUpdateQuery()
            if (unitUpdateSql.isNotEmpty()) itemsUpdateQueries.add(SimpleSQLiteQuery(unitUpdateSql))
        }
        itemDao.updatedItemFields(positionUpdatesList,
                allUnitsSensors,
                profileFields,
                itemsUpdateQueries,
                unitsToBeUpdated,
                allUnitsCommands,
                allParameters)
    }

    override fun getAllFuelSensors(): List<SensorData> {
        return itemDao.getAllFuelSensors().toData()
    }

    override fun getUnitStates(): Map<Long, UnitState>? {
        return unitStateDao.getUnitStates()?.toData()
    }

    override fun getUnitState(unitId: Long): UnitState? {
        return unitStateDao.getUnitState(unitId)?.toData()
    }

    private fun getLastUnitPosition(id: Long): PositionEntity? {
        val unitWithPosition = itemDao.getUnitWithPosition(id)
        return unitWithPosition?.position
    }

    /**
     * Builds one SET list from the unit's non-null fields. Strings pass through sqlEscapeString,
     * which quotes them, and other values are added by their string form. For example, NAME
     * "Truck" and GPRS_COUNTER 12 on unit 7 give "UPDATE units SET name = 'Truck', gprsCounter =
     * 12 WHERE id = 7; ".
     */
    private fun UnitData.createUnitUpdateQuery(): String {
        val id = this.id
        var queryUpdateParams = ""
        notNullFields.forEach { (param, value) ->
            val newValue = if (value is String) DatabaseUtils.sqlEscapeString(value) else value
            // Fields that getColumn does not map return "" and are left out without adding a
            // separator.
            val columnWithValue = getColumn(param, newValue)
            if (columnWithValue.isNotEmpty()) {
                if (queryUpdateParams.isNotEmpty()) {
                    queryUpdateParams += ", "
                }
                queryUpdateParams += columnWithValue
            }
        }
        // A unit with no mappable non-null field contributes nothing, not an UPDATE with an empty
        // SET.
        return if (queryUpdateParams.isNotEmpty()) "UPDATE units SET $queryUpdateParams WHERE id = $id; " else ""
    }

    /**
     * Maps a field to "column = value" for the units table. The value must already be in SQL
     * literal form, except for PROPERTY, whose value must be UnitPropertyData (otherwise the cast
     * throws). That value is converted to a string and escaped here. Unlisted fields yield "".
     */
    private fun getColumn(field: ItemData.Field, value: Any?): String {
        return when (field) {
            ItemData.Field.UID -> "uid = " + value
            ItemData.Field.NAME -> "name = " + value
            ItemData.Field.HARDWARE -> "hardware = " + value
            ItemData.Field.FIRST_PHONE -> "firstPhoneNumber = " + value
            ItemData.Field.SECOND_PHONE -> "secondPhoneNumber = " + value
            ItemData.Field.ICON_URL -> "iconUrl = " + value
            ItemData.Field.CHANGE_ICON_COUNTER -> "changeIconCounter = " + value
            ItemData.Field.USER_ACCESS_LEVEL -> "userAccessLevel = " + value
            ItemData.Field.MEASURE_SYSTEM -> "measureSystem = " + value
            ItemData.Field.ENGINE_HOURS_COUNTER -> "engineHoursCounter = " + value
            ItemData.Field.MILEAGE_COUNTER -> "mileageCounter = " + value
            ItemData.Field.GPRS_COUNTER -> "gprsCounter = " + value
            ItemData.Field.PROPERTY -> "properties = " + DatabaseUtils.sqlEscapeString(UnitPropertyToStringConverter.convert(value as UnitPropertyData))
            ItemData.Field.UNIT_CONNECTION_STATUS -> "unitConnectionStatus = " + value
            else -> ""
        }
    }

    override fun updateUnitName(unitId: Long, name: String) {
        itemDao.updateUnitName(unitId, name)
    }

    /**
     * Reads the stored property, sets imageRotation to 1 or 0, and writes the converted string
     * back. If the unit or its property is missing, nothing is written.
     */
    override fun updateIconRotation(unitId: Long, isRotated: Boolean) {
        val unitProperty = itemDao.getUnit(unitId)?.property
        unitProperty?.let {
            it.imageRotation = if (isRotated) 1 else 0
            itemDao.updateUnitProperty(unitId, UnitPropertyToStringConverter.convert(it))
        }
    }

    override fun updateUnitIcon(unitId: Long, iconUrl: String) {
        itemDao.updateUnitIcon(unitId, iconUrl)
    }

    override fun getMonitoringUnitsCount(): Long {
        return itemDao.getMonitoringUnitsCount()
    }

    /**
     * Returns the list from the last setNewUnits call, or an empty list after construction or
     * clear().
     */
    override fun getNewUnits(): List<Long> = newUnitIds

    override fun setNewUnits(unitIds: List<Long>) {
        newUnitIds = unitIds
    }
}
