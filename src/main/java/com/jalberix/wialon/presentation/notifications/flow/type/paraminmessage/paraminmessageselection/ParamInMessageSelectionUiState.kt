/*
 * Screen state for choosing a parameter: search text, loading flag, parameter list and current
 * selection.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection

data class ParamInMessageSelectionUiState(
    val searchText: String = "",
    val isLoading: Boolean = false,
    val parameters: List<String> = emptyList(),
    val selectedParameter: String = ""
)
