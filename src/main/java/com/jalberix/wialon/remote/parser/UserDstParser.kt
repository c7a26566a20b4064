/*
 * Turns a JSON object mapping time keys to flag values into DST periods, each a start and end
 * time. Any server error found by parseError is returned first. The entries are then read in the
 * object's own order into (time, flag) pairs. When there are exactly four pairs, their order and
 * flags decide which points bound each period. Any other count gives an empty list.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.UserDstResponse
import com.jalberix.wialon.remote.model.Error

class UserDstParser(gson: Gson) : ResponseParser<List<UserDstResponse>>(gson)
{

    override fun parse(je: JsonElement?): RemoteResponse<List<UserDstResponse>>
    {
        val serverError = parseError(je)
        serverError?.let {
            return RemoteResponse(it)
        }
        val days = mutableListOf<UserDstResponse>()
        // The !! throws a NullPointerException if je is null here. A JSON null or a non-object
        // body returns a default Error instead of a list.
        if (je!!.isJsonNull || !je.isJsonObject) return RemoteResponse(Error())
        val times = mutableListOf<Pair<Long, Int>>()
        je.asJsonObject.entrySet().forEach {
            // Each key must be a numeric string, or toLong throws NumberFormatException. Indexes 0
            // to 3 below follow the order the server sent.
            times.add(Pair(it.key.toLong(), it.value.asInt))
        }
        // Four transition points are grouped into DST periods depending on their flags and order
        if (times.size == 4) {
            // Example: [(100,0),(300,1),(200,1),(400,0)] has the third time before the second and
            // flag 0 at both ends, so the periods are 100..200 and 300..400.
            if (times[2].first < times[1].first && times[0].second == 0 && times[3].second == 0) {
                days.add(UserDstResponse(times[0].first, times[2].first))
                days.add(UserDstResponse(times[1].first, times[3].first))
            } else if (times[0].second == 1 && times[1].second == 0 && times[2].second == 1 && times[3].second == 1) {
                days.add(UserDstResponse(times[0].first, times[1].first))
                days.add(UserDstResponse(times[2].first, times[3].first))
            } else {
                // Any other four-point layout gives a single period from the second point to the
                // third.
                days.add(UserDstResponse(times[1].first, times[2].first))
            }
        }
        return RemoteResponse(days)
    }
}
