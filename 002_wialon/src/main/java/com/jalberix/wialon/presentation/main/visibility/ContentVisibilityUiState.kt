package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.data.model.MonitoringMode

/**
 * selectedItems holds Long ids, not items. areAllUnitsSelected and navigateBack are null until
 * set.
 */
data class ContentVisibilityUiState(
    val isUnits: Boolean = true,
    val isModeChanged: Boolean = false,
    val isItemsChanged: Boolean = false,
    val searchText: String = "",
    val shownItems: List<ContentVisibilityItem> = emptyList(),
    val loading: Boolean = false,
    val selectedItems: Set<Long> = emptySet(),
    val monitoringMode: MonitoringMode = MonitoringMode.ALL,
    val areAllUnitsSelected: Boolean? = null,
    val navigateBack: Boolean? = null
)
