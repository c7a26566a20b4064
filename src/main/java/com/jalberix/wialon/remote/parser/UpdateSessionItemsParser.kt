/*
 * Parses the response array into items grouped by ItemType. Elements whose "d" is JSON null are
 * skipped. Each of the others goes through parseItem and is filed under AVL_UNIT_GROUP or AVL_UNIT
 * based on its cls.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.Item

/**
 * endpoint and unitId are not used here; they are passed unchanged to parseItem for every item.
 */
class UpdateSessionItemsParser(
        gson: Gson,
        val endpoint: String,
        val unitId: Long? = null)
    : ResponseParser<Map<ItemType, List<Item>>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<Map<ItemType, List<Item>>> {
        val error = je.parseError()
        if (error != null) return RemoteResponse(error)
        val objects = mutableMapOf<ItemType, MutableList<Item>>()
        val jArr = je!!.asJsonArray
        for (jItem in jArr) {
            val jd = jItem.asJsonObject["d"]
            if (jd.isJsonNull) continue
            val item = parseItem(gson, jd.asJsonObject, endpoint, unitId)
            // Any cls that is not the unit-group class is filed under AVL_UNIT.
            when (item.cls) {
                ItemType.AVL_UNIT.cls -> objects.put(ItemType.AVL_UNIT, item)
                ItemType.AVL_UNIT_GROUP.cls -> objects.put(ItemType.AVL_UNIT_GROUP, item)
                else -> objects.put(ItemType.AVL_UNIT, item)
            }
        }
        return RemoteResponse(objects)
    }

    /**
     * A list is created on first use, so the map holds only types that received at least one item.
     * An empty array gives an empty map.
     */
    private fun MutableMap<ItemType, MutableList<Item>>.put(type: ItemType, item: Item) {
        if (!this.containsKey(type)) {
            this[type] = mutableListOf()
        }
        this[type]!!.add(item)
    }
}
