/*
 * Implements the contract for UI previews with fixed data: two sample sections, counters and
 * hardware, and actions that do nothing, so the list never changes.
 */
package com.jalberix.wialon.presentation.settings.infosections

import com.jalberix.wialon.data.model.InfoSectionType
import com.jalberix.wialon.domain.entities.InfoSectionItem
import kotlinx.coroutines.flow.MutableStateFlow

internal class InfoSectionsViewModelPreview : InfoSectionsViewModelInterface() {
    /**
     * A StateFlow is a SharedFlow, so this fits the contract and hands each collector
     * NavigateToPreviousScreen at once.
     */
    override val viewEffects: MutableStateFlow<InfoSectionsViewModel.ViewEffect> =
        MutableStateFlow(InfoSectionsViewModel.ViewEffect.NavigateToPreviousScreen)

    override val infoSections: MutableStateFlow<List<InfoSectionItem>> = MutableStateFlow(
        listOf(
            InfoSectionItem(
                type = InfoSectionType.COUNTERS.value
            ),
            InfoSectionItem(
                type = InfoSectionType.HARDWARE.value
            ),
        )
    )

    override fun setInfoSections(infoSectionItem: InfoSectionItem) {

    }

    override fun getInfoSections() {

    }
}
