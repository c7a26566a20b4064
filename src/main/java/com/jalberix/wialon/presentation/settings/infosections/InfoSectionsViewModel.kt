/*
 * Backs the info-sections settings screen: getInfoSections loads items into infoSections, and
 * setInfoSections saves one item and then broadcasts Event.INFO_SECTIONS_UPDATE through
 * EventObservable on success. In both calls, the first result branch sets the error flag.
 */
package com.jalberix.wialon.presentation.settings.infosections

import androidx.compose.runtime.Stable
import androidx.lifecycle.viewModelScope
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.GetInfoSections
import com.jalberix.wialon.domain.interactor.SetInfoSections
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InfoSectionsViewModel @Inject constructor(
    private val getInfoSections: GetInfoSections,
    private val setInfoSections: SetInfoSections,
    private val eventObservable: EventObservable,
) : InfoSectionsViewModelInterface() {

    @Stable
    sealed interface ViewEffect {
        object NavigateToPreviousScreen : ViewEffect
    }

    /**
     * There is no replay buffer, so an effect emitted while nothing is collecting is not kept for
     * a later collector.
     */
    private val _viewEffects = MutableSharedFlow<ViewEffect>()
    override val viewEffects: SharedFlow<ViewEffect> = _viewEffects.asSharedFlow()

    /**
     * The list starts empty, so the screen shows no sections until getInfoSections delivers a
     * result.
     */
    private val _infoSections = MutableStateFlow<List<InfoSectionItem>>(listOf())
    override val infoSections: StateFlow<List<InfoSectionItem>> = _infoSections.asStateFlow()

    /**
     * This flag is not declared in InfoSectionsViewModelInterface, so code typed against the
     * interface cannot observe it.
     */
    private val _error = MutableStateFlow(false)
    val error: StateFlow<Boolean> = _error.asStateFlow()

    override fun setInfoSections(infoSectionItem: InfoSectionItem) {
        setInfoSections.params(infoSectionItem).execute { either ->
            either.either(
                {
                    // The write runs inside viewModelScope, so a callback that arrives after the
                    // ViewModel is cleared does not touch its state.
                    viewModelScope.launch {
                        _error.value = true
                    }
                },
                {
                    // The local list is not changed here; infoSections updates only when
                    // getInfoSections runs again.
                    eventObservable.notify(Event.INFO_SECTIONS_UPDATE)
                },
            )
        }
    }

    override fun getInfoSections() {
        getInfoSections.execute { result ->
            result.either(
                {
                    viewModelScope.launch {
                        _error.value = true
                    }
                },
            ) { items ->
                viewModelScope.launch {
                    _infoSections.value = items
                }
            }
        }
    }
}
