package com.jalberix.wialon.data.constants

enum class Layers(val layer: Int) {

    JALBERIX_MAPS(11),
    GOOGLE_MAPS(1),
    GOOGLE_MAPS_SATELLITE(2),
    GOOGLE_MAPS_TERRAIN(3),
    GOOGLE_MAPS_HYBRID(4),
    OSM(12),
    YANDEX(13),
    JALBERIX_GEOFENCES(-1);

    companion object {

        /**
         * A null layer counts as JALBERIX_MAPS, so it acts as the default.
         */
        fun isJalberixMap(layer: Int?): Boolean {
            return layer == null || layer == JALBERIX_MAPS.layer
        }

        fun isAnyOfGoogleMap(layer: Int?): Boolean {
            // Ranges must stay in step with the enum values, e.g. 1..4 covers the four GOOGLE_MAPS
            // entries and 11..13 covers JALBERIX_MAPS, OSM and YANDEX.
            return layer in 1..4
        }


        /**
         * Returns null for values that no entry uses, e.g. 5.
         */
        fun fromInt(type: Int): Layers? {
            return Layers.values().find { it.layer == type }
        }

        fun isSupportedLayer(layer: Int): Boolean {
            return layer in 1..4 || layer in 11..13 || layer == -1
        }
    }

}
