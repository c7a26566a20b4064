/*
 * Declares the state streams and actions the info-sections screen uses, so InfoSectionsViewModel
 * and InfoSectionsViewModelPreview can be swapped behind one ViewModel type.
 */
package com.jalberix.wialon.presentation.settings.infosections

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import com.jalberix.wialon.domain.entities.InfoSectionItem
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
abstract class InfoSectionsViewModelInterface : ViewModel() {
    abstract val viewEffects: SharedFlow<InfoSectionsViewModel.ViewEffect>
    abstract val infoSections: StateFlow<List<InfoSectionItem>>
    abstract fun setInfoSections(infoSectionItem: InfoSectionItem)
    abstract fun getInfoSections()
}
