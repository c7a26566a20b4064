/*
 * Wraps one EventMarkerData so a map event travels as one object.
 */
package com.jalberix.wialon.presentation.map.base.entities

class EventMarker(
    val data: EventMarkerData,
) {
}
