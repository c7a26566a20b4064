package com.jalberix.wialon.domain.entities

/**
 * Everything the unit info screen needs at once.
 */
data class UnitForInfo(
    val infoSections: List<InfoSectionItem>,
    val unit: AppUnit,
    val unitState: UnitState?,
    val unitHardware: String?,
    val unitEvents: List<UnitEvent>
)
