/*
 * Holds a mutable bounding box set by its southwest and northeast corners.
 */
package com.jalberix.wialon.presentation.map.base.entities

class GeoRect(sw: Position, ne: Position) {

    var southwest: Position = sw
    var northeast: Position = ne
}
