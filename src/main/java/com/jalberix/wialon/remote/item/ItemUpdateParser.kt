/*
 * Walks one avl_evts event list once and sorts each event by the session id set that holds its
 * item. Units, groups and resources are checked in that order, so an id listed under two kinds is
 * handled as the first. Unit updates and messages are merged per id through parseUnit,
 * parseMessage and merge. Groups become GroupData at once, and resource and user updates go to a
 * ResourceUpdate and a UserUpdate built for this call, so nothing carries over between calls.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.item.SortedItemEvents
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.model.ItemEvent
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.parser.parseItem
import com.jalberix.wialon.remote.parser.parseProperty

/**
 * Sorts one avl_evts event list by the kind of item it concerns. An item id in the session's unit,
 * group or resource set is that kind; any other id is the session user. Several changes of one unit
 * merge into one partial UnitData, later values winning.
 */
internal class ItemUpdateParser(
        private val sessionIds: Map<ItemType, Set<Long>>,
        private val serverTime: Long,
        private val gson: Gson
) {

    fun parse(events: List<ItemEvent>, hostUrl: String): SortedItemEvents {
        // Keeps units in the order their ids first appear, and holds the first UnitData of each
        // id, which later changes are written into.
        val units = LinkedHashMap<Long, UnitData>()
        val deletedUnits = mutableListOf<Long>()
        val deletedGroups = mutableListOf<Long>()
        val updatedGroups = mutableListOf<GroupData>()
        val resourceUpdate = ResourceUpdate(gson)
        val userUpdate = UserUpdate(gson)

        for (event in events) {
            val id = event.itemId
            // Data that is absent or not a JSON object becomes null, and then an update or message
            // does nothing; a delete needs no data.
            val data = event.data?.takeIf { it.isJsonObject }?.asJsonObject
            when {
                // A kind missing from sessionIds counts as an empty set, so with no sets at all
                // every event goes to the user branch.
                id in sessionIds[ItemType.AVL_UNIT].orEmpty() -> when (event.type) {
                    ItemEvent.TYPE_DELETE -> {
                        deletedUnits.add(id)
                        // Changes gathered earlier in this batch for the unit are dropped along
                        // with it.
                        units.remove(id)
                    }
                    ItemEvent.TYPE_UPDATE -> data?.let { units.merge(parseUnit(id, it, hostUrl)) }
                    // parseMessage gives null when the message has no time, and such a message is
                    // skipped.
                    ItemEvent.TYPE_MESSAGE -> data?.let { parseMessage(id, it) }?.let { units.merge(it) }
                }
                id in sessionIds[ItemType.AVL_UNIT_GROUP].orEmpty() -> when (event.type) {
                    ItemEvent.TYPE_DELETE -> deletedGroups.add(id)
                    ItemEvent.TYPE_UPDATE -> data?.let {
                        // A group goes through the same parseItem call and list conversion as a
                        // full item, one at a time.
                        updatedGroups.add(listOf(parseItem(gson, it, hostUrl, id)).toGroupDataList().first())
                    }
                }
                id in sessionIds[ItemType.AVL_RESOURCE].orEmpty() ->
                    if (event.type == ItemEvent.TYPE_UPDATE && data != null) resourceUpdate.parse(id, data)
                else ->
                    if (event.type == ItemEvent.TYPE_UPDATE && data != null) userUpdate.parse(id, data)
            }
        }

        // Empty deleted and updated lists become null, while units stays a list that may be empty.
        return SortedItemEvents(
                user = userUpdate.result,
                resource = resourceUpdate.getResult(),
                units = units.values.toList(),
                serverTime = serverTime,
                deletedUnits = deletedUnits.takeIf { it.isNotEmpty() },
                deletedGroups = deletedGroups.takeIf { it.isNotEmpty() },
                updatedGroups = updatedGroups.takeIf { it.isNotEmpty() }
        )
    }

    /**
     * Changed unit fields come under the item keys; changed custom properties under "prpu".
     */
    private fun parseUnit(id: Long, data: JsonObject, hostUrl: String): UnitData {
        val item = parseItem(gson, data, hostUrl, id)
        // An absent "prpu" gives null and leaves property as parseItem set it.
        data.getAsJsonObject("prpu")?.let { item.property = parseProperty(gson, it) }
        return listOf(item).toAppUnitDataList().first()
    }

    /**
     * A new message moves the unit: its position, with the message time, and the message time.
     * A message without a position changes only the message time.
     */
    private fun parseMessage(id: Long, data: JsonObject): UnitData? {
        // A missing or non-primitive "t" drops the whole message, even when it carries a position.
        val time = data.get("t")?.takeIf { it.isJsonPrimitive }?.asLong ?: return null
        val position = data.get("pos")?.takeIf { it.isJsonObject }
                ?.let { gson.fromJson(it, Position::class.java).apply { this.time = time } }
        return UnitData(id, position = position?.toData(), messageTime = time)
    }

    private fun MutableMap<Long, UnitData>.merge(unit: UnitData) {
        val old = this[unit.id]
        if (old == null) {
            this[unit.id] = unit
        } else {
            // Only the non-null fields of the newer change are copied, so a later change never
            // clears an earlier value. For example, an update with the name and then a message
            // with a position and time leave one UnitData holding all three.
            unit.notNullFields.forEach { (field, value) -> old.put(field, value) }
            unit.messageTime?.let { old.messageTime = it }
        }
    }
}
