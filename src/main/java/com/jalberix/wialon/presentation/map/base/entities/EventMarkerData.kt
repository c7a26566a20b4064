/*
 * Holds one event's map objects; only startMarker is required, the rest default to null.
 */
package com.jalberix.wialon.presentation.map.base.entities

data class EventMarkerData(

    var startMarker: Any,
    var endMarker: Any? = null,
    var route: Any? = null,
    var speedingRoute: Any? = null,
    var routeBg: Any? = null,
)
