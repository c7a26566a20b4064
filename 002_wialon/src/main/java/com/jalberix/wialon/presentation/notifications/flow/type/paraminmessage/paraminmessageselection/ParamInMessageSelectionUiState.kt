package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection

/**
 * Selection screen state; an empty selected parameter means none is chosen.
 */
data class ParamInMessageSelectionUiState(
    val searchText: String = "",
    val loading: Boolean = false,
    val shownParameters: List<String> = emptyList(),
    val selectedParameter: String = ""
)
