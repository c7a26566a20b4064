/*
 * Turns a JSON object of named provider entries into a list of MapProviderData. Only entries whose
 * integer "type" has bit 2 set are kept. An error found by parseError returns an error response at
 * once, and a null element gives an empty list.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.repository.map.MapProviderData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError

class KeysParser(gson: Gson) : ResponseParser<List<MapProviderData>>(gson) {
    override fun parse(je: JsonElement?): RemoteResponse<List<MapProviderData>> {
        val error = je.parseError()
        if (error != null) return RemoteResponse(error)

        val keys: MutableList<MapProviderData> = mutableListOf()
        if (je != null) {
            val jo: JsonObject? = je.asJsonObject

            if (jo != null) {
               val entrySet =  jo.entrySet()
                if (entrySet != null) {
                    for (key in entrySet) {
                        // Entries without "type" are skipped. Bit 2 is mask 4, so type 5 (101) is
                        // kept and type 3 (011) is not.
                        if (key.value.asJsonObject.has("type") &&
                                isBitSet(key.value.asJsonObject.get("type").asInt, 2)) {
                            // A missing "provider" or "key" becomes an empty string. The entry's
                            // own name is the first argument, and the last argument is always
                            // true.
                            val serverUrl = if (key.value.asJsonObject.has("provider")) key.value.asJsonObject.get("provider").asString else ""
                            val akey = if (key.value.asJsonObject.has("key")) key.value.asJsonObject.get("key").asString else ""
                            keys.add(MapProviderData(key.key, serverUrl, akey, true))
                        }
                    }
                }
            }
        }
        return RemoteResponse(keys)
    }
    private fun isBitSet(b: Int, pos: Int): Boolean {
        // Infix "and" binds tighter than "!=", so the mask is applied before the comparison: 6 and
        // 4 gives 4, which is true.
        return b and (1 shl pos) != 0
    }
}
