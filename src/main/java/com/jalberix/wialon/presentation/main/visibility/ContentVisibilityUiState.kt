package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.data.model.MonitoringMode

/**
 * selectedItems holds Long ids, not items. checkIfAllSelected and navigateBack are null until
 * set.
 */
data class ContentVisibilityUiState(
    val isUnits: Boolean = true,
    val isModeChanged: Boolean = false,
    val isSelectionChanged: Boolean = false,
    val searchText: String = "",
    val shownItems: List<ContentVisibilityItem> = emptyList(),
    val isLoading: Boolean = false,
    val selectedItems: Set<Long> = emptySet(),
    val monitoringMode: MonitoringMode = MonitoringMode.ALL,
    val checkIfAllSelected: Boolean? = null,
    val navigateBack: Boolean? = null
)
