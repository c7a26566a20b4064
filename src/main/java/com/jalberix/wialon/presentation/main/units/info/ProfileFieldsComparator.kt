/*
 * Sorts profile fields by where their name sits in a fixed list of vehicle attributes, so known
 * fields always appear in that order. For example, "vin" (position 0) sorts before "brand"
 * (position 3).
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.presentation.model.ProfileFieldModel

object ProfileFieldsComparator : Comparator<ProfileFieldModel> {
    private val orderedList = listOf(
        "vin",
        "vehicle_class",
        "registration_plate",
        "brand",
        "model",
        "year",
        "color",
        "vehicle_type",
        "comment",
        "engine_model",
        "engine_power",
        "engine_displacement",
        "primary_fuel_type",
        "cargo_type",
        "carrying_capacity",
        "width",
        "height",
        "depth",
        "effective_capacity",
        "gross_vehicle_weight",
        "axles"
    ).map { ProfileFieldModel(name = it) }

    /**
     * Wraps each name in a fresh model so the lookup compares on name alone. A name missing from
     * the list gets index -1, so it sorts ahead of every listed field.
     */
    override fun compare(o1: ProfileFieldModel?, o2: ProfileFieldModel?): Int {
        return orderedList.indexOf(ProfileFieldModel(name = o1?.name))
            .compareTo(orderedList.indexOf(ProfileFieldModel(name = o2?.name)))
    }
}
