package com.jalberix.wialon.data.model

/**
 * A unit group and the ids of its units. A data class, since groups key the grouped unit lists.
 */
data class GroupData(
        val id: Long,
        val name: String,
        val iconUrl: String?,
        val unitIds: List<Long>)
