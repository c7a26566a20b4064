/*
 * Closed set of events sent to the handler, so a when over them can be exhaustive.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.data.model.MonitoringMode

sealed interface ContentVisibilityUiEvent {

    /**
     * Carries the whole item, while the state's selectedItems keeps only Long ids.
     */
    data class SelectItem(
        val item: ContentVisibilityItem
    ): ContentVisibilityUiEvent

    data class UnselectItem(
        val item: ContentVisibilityItem
    ): ContentVisibilityUiEvent

    /**
     * These events carry no data and are single shared instances.
     */
    object SelectAllUnits: ContentVisibilityUiEvent

    object UnselectAllUnits: ContentVisibilityUiEvent

    data class EnterSearchText(
        val text: String
    ): ContentVisibilityUiEvent

    object LoadItems: ContentVisibilityUiEvent

    object UpdateContentVisibility: ContentVisibilityUiEvent

    data class ChangeMonitoringMode(
        val monitoringMode: MonitoringMode
    ): ContentVisibilityUiEvent
}
