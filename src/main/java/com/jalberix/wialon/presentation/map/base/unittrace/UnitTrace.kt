/*
 * Tracks a unit's recent path: addLastPoint appends a coordinate and its step distance, trims the
 * oldest points beyond 500 m, then re-splits the path from its newest end into 12 equal-length
 * segments.
 */
package com.jalberix.wialon.presentation.map.base.unittrace

import com.jalberix.wialon.presentation.map.base.entities.Position
import com.jalberix.wialon.presentation.map.base.entities.distanceTo
import kotlin.math.abs

data class UnitTrace(val unitId: Long) {
    // general polyline points
    private val _points: MutableList<Position> = mutableListOf()
    val points: List<Position> get() = _points
    /**
     * Entry k is the distance from point k to point k+1, so it holds one entry fewer than points.
     */
    private val _lengths: MutableList<Float> = mutableListOf()
    /**
     * Running sum of _lengths, checked against MAX_TRACE_LENGTH_IN_METER.
     */
    var currentLength = 0f

    // points of each trace segment, keyed by segment index
    private val _segments: MutableMap<Int, MutableList<Position>> = mutableMapOf()
    val segments: Map<Int, List<Position>> get() = _segments

    // map polyline drawn for this trace
    var polyline: Any? = null

    fun addLastPoint(latitude: Double, longitude: Double) {
        // there are no point add when duplicate point detect
        val existPoint = _points.firstOrNull { pos -> pos.latitude == latitude && pos.longitude == longitude }
        if (existPoint == null) {
            _points.add(Position(latitude, longitude))
            if (_points.size > 1) {
                _lengths.add(_points[_points.size - 2].distanceTo(_points.last()))
                currentLength += _lengths.last()
            }
            // Trimming runs first so the segments cover only the kept points.
            removeFirstPoint()
            reRangePoints()
        }
    }

    private fun removeFirstPoint() {
        // At least two points are kept, so one long step can remain: steps of 300 and 300 total
        // 600, and dropping the oldest leaves 300.
        if (_points.size > 2 && currentLength > MAX_TRACE_LENGTH_IN_METER) {
            _points.removeFirst()
            currentLength -= _lengths.first()
            _lengths.removeFirst()
            removeFirstPoint()
        }
    }

    private fun reRangePoints() {
        _segments.clear()
        // minimal segment length is 1 meter
        val minSegmentLength = currentLength / SEGMENTS_COUNT
        // Traces under 12 m leave the segments empty, while a 120 m trace gives 10 m segments.
        if (minSegmentLength < 1) return
        var currentLength = 0f
        // The walk goes backwards from the newest point, so segment 0 is the newest part.
        var currentPointIndex = _points.size - 1
        for (i in 0 until SEGMENTS_COUNT) {
            if (_segments[i] == null) {
                _segments[i] = mutableListOf()
            }
            // Segment i closes once the walked length reaches its cumulative limit, which is 30 m
            // for i = 2 with 10 m segments.
            val lengthLimitForCurrentSegment = (i + 1) * minSegmentLength
            while(currentLength < lengthLimitForCurrentSegment && currentPointIndex > 0) {
                _segments[i]!!.add(_points[currentPointIndex])
                currentLength += _lengths[currentPointIndex - 1]
                currentPointIndex--
            }
            val overLimitLength = currentLength - lengthLimitForCurrentSegment
            // the over-limit length is kept at least 0.01 to avoid dividing by zero
            val fraction = if (overLimitLength < 0.01) (currentLength - 0.01f) / 0.01f else (currentLength - overLimitLength) / overLimitLength
            // Interpolates between the last point added and the next older one to close the
            // segment.
            val segmentPosition = positionOnSegment(_points[currentPointIndex + 1], _points[currentPointIndex], fraction.toFloat() )
            // the split point ends the current segment
            _segments[i]!!.add(segmentPosition)
            // and starts the next one
            if (i + 1 < SEGMENTS_COUNT) {
                if (_segments[i + 1] == null) {
                    _segments[i + 1] = mutableListOf()
                }
                _segments[i + 1]!!.add(segmentPosition)
            }

        }

    }

    private fun positionOnSegment(
        startPoint: Position,
        endPoint: Position,
        t: Float
    ): Position {
        // Weighted average with weight t on endPoint: t = 0 gives startPoint, and t = 1 gives the
        // midpoint.
        val lng = (startPoint.longitude + t * endPoint.longitude) / (1 + t)
        val lat = (startPoint.latitude + t * endPoint.latitude) / (1 + t)
        // wrap longitude back into [-180, 180]
        val adjustLng =
            if (abs(lng) > 180) {
                -1 * ((if (lng >= 0) 1 else -1) * (360 - abs(lng)))
            } else
                lng
        // A longitude of 190 wraps to -170.
        return Position(lat, adjustLng)
    }

    companion object {
        // limit trace length
        const val MAX_TRACE_LENGTH_IN_METER = 500  // in meter

        const val ALPHA_CHANNEL_DELTA = 17

        const val SEGMENTS_COUNT = 12
    }
}
