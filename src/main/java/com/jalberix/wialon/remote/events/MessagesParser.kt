/*
 * Turns a string of delta-encoded coordinates into Points; each pair of variable-length values is
 * added to a running latitude and longitude, which are scaled by 1e-5.
 */
package com.jalberix.wialon.remote.events

import com.jalberix.wialon.data.model.item.Point

object MessagesParser {
    // Decodes an encoded polyline string into a list of points.
    fun parse(response: String): List<Point> {
        val len = response.length
        var index = 0
        var lat = 0
        var lng = 0
        val res: MutableList<Point> = mutableListOf()
        while (index < len) {
            var b: Int
            var shift = 0
            var result = 1
            do {
                // Each char minus 64 adds a chunk shifted by five bits, and the loop goes on while
                // that value is at least 0x1f. For example, 'A' gives result 2 and a delta of +1,
                // while '@' gives result 1 and a delta of -1.
                b = response[index++].code - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            shift = 0
            result = 1
            do {
                b = response[index++].code - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            res.add(Point(0L, lat * 1e-5, lng * 1e-5))
        }
        return res
    }
}
