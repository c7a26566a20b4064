/*
 * Loads the message parameter names reported for a notification template's units and lets the user
 * search them. The template is stored by initUiState and must be set before LoadParameters,
 * because handleLoadedParameters drops results when none is set. The loaded names are kept whole
 * in `parameters`, while uiState shows either that full list or a filtered copy, together with the
 * loading flag, search text and preselected parameter. clearUiState resets the screen state and
 * forgets the template.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection

import androidx.lifecycle.ViewModel
import com.jalberix.wialon.domain.interactor.GetParametersMessages
import com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.parseParamInMessageControlParameters
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.support.UiEventHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ParamInMessageSelectionViewModel @Inject constructor(
    private val loadParametersMessages: GetParametersMessages
) : ViewModel(), UiEventHandler<ParamInMessageSelectionUiEvent> {

    /**
     * Full, unfiltered list from the last successful load; search always filters this list rather
     * than uiState.parameters, so emptying the search text brings every name back.
     */
    private val parameters = MutableStateFlow(emptyList<String>())

    internal val _uiState = MutableStateFlow(ParamInMessageSelectionUiState())
    val uiState: StateFlow<ParamInMessageSelectionUiState> = _uiState.asStateFlow()

    /**
     * Supplies both the unit items to query and the saved control parameters used to preselect a
     * name; it is null until initUiState and after clearUiState.
     */
    private var notificationTemplate: NotificationTemplateModel? = null

    fun initUiState(notificationTemplate: NotificationTemplateModel) {
        this.notificationTemplate = notificationTemplate
    }

    /**
     * Only the UI state and template are reset; `parameters` keeps its old list until the next
     * successful load replaces it.
     */
    fun clearUiState() {
        _uiState.value = ParamInMessageSelectionUiState()
        notificationTemplate = null
    }

    override fun handleUiEvent(uiEvent: ParamInMessageSelectionUiEvent) {
        when (uiEvent) {
            is ParamInMessageSelectionUiEvent.LoadParameters -> loadParameters()
            is ParamInMessageSelectionUiEvent.EnterSearchText -> {
                searchParameters(uiEvent.searchText)
            }
        }
    }

    private fun loadParameters() {
        _uiState.value = _uiState.value.copy(isLoading = true)

        // Groups contribute the ids of their member units
        val unitIds = mutableListOf<Long>()
        // With no template the id list stays empty and the request still runs; ids are appended
        // without deduplication, so a group with units [3, 4] plus a single unit 7 gives [3, 4,
        // 7].
        notificationTemplate?.items?.forEach { item ->
            if (item.isGroup) {
                unitIds += item.unitsIds
            } else {
                unitIds += item.id
            }
        }
        // Only the keys of the result map are used, as parameter names; a failure just clears the
        // loading flag and leaves the current list and selection unchanged.
        loadParametersMessages.params(unitIds)
            .execute { either ->
                either.either(
                    { failure ->
                        _uiState.value = _uiState.value.copy(isLoading = false)
                        failure
                    },
                    { result ->
                        handleLoadedParameters(result.keys.toList())
                    }
                )
            }
    }

    internal fun handleLoadedParameters(loadedParameters: List<String>) {
        // Results that arrive with no template set are dropped here, so the list and loading flag
        // keep their current values.
        val notificationTemplate = notificationTemplate ?: return

        val controlParameters = parseParamInMessageControlParameters(
            notificationTemplate.controlParameters
        )

        // Preselects the saved parameter only if the server still reports it; for example, a saved
        // "adc1" with loaded ["adc1", "pwr"] selects "adc1", while loaded ["pwr"] gives an empty
        // selection. The search text is reset so the full list is shown.
        val selectedParameter = loadedParameters.firstOrNull { parameter ->
            parameter == controlParameters.selectedParameter
        } ?: ""

        parameters.value = loadedParameters
        _uiState.value = _uiState.value.copy(
            searchText = "",
            isLoading = false,
            parameters = loadedParameters,
            selectedParameter = selectedParameter
        )
    }

    private fun searchParameters(searchText: String) {
        _uiState.value = _uiState.value.copy(searchText = searchText)

        // Matching is a case-insensitive substring test, so "AD" matches "adc1"; empty text
        // returns the whole list.
        val filteredParameters = if (searchText.isNotEmpty()) {
            parameters.value.filter { parameter ->
                parameter.lowercase().contains(searchText.lowercase())
            }
        } else {
            parameters.value
        }
        _uiState.value = _uiState.value.copy(parameters = filteredParameters)
    }
}
