/*
 * Lists the actions a parameter selection screen sends: loading the parameters and typing search
 * text.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection

sealed interface ParamInMessageSelectionUiEvent {

    object LoadParameters : ParamInMessageSelectionUiEvent
    data class EnterSearchText(val searchText: String) : ParamInMessageSelectionUiEvent
}
