/*
 * Lets the user toggle the info sections through a view model that is injected into a Conductor
 * controller. The Compose screen reads that view model through an interface, so the preview can
 * substitute InfoSectionsViewModelPreview. The screen loads the sections once and collects them as
 * state. It sends each switch change straight to the view model as a copy of that one section, and
 * it listens for the view model's navigate-back effect. Section titles come from mapping the
 * stored type string to InfoSectionType.
 */
package com.jalberix.wialon.presentation.settings.infosections

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.InfoSectionType
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.divider.AppDivider
import com.jalberix.wialon.presentation.compose.component.switch_.AppSwitch
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import javax.inject.Inject

/**
 * Lets the user choose which sections the unit info screen shows; each switch is saved at once.
 */
class InfoSectionController : Controller {

    constructor() : super()

    constructor(args: Bundle) : super(args)

    /**
     * This is set by component.inject in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var infoSectionsViewModel: InfoSectionsViewModel

    /**
     * Resolved on each use from the current activity; touching it before the controller is
     * attached throws.
     */
    private val context: Activity
        get() = checkNotNull(activity) { "Controller is not attached to activity" }

    /**
     * The activity is cast to MainActivity, so under any other activity the cast fails with
     * ClassCastException.
     */
    val component: ActivityComponent
        get() = (context as MainActivity).component

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Injection runs before setContent reads the view model.
        component.inject(this@InfoSectionController)

        return ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WialonTheme {
                    InfoSectionsScreen(
                        viewModel = infoSectionsViewModel,
                        onNavigateBack = { router.popCurrentController() }
                    )
                }
            }
        }
    }
}

@Composable
fun InfoSectionsScreen(viewModel: InfoSectionsViewModelInterface, onNavigateBack: () -> Unit) {
    // Collected as Compose state, so the list redraws whenever the view model emits new sections.
    val sections by viewModel.infoSections.collectAsState()
    // Switches the user changed here; the loaded list is not reloaded after a save.
    val changed = remember { mutableStateMapOf<String, Boolean>() }

    // Both effects are keyed on Unit, so they start once when the screen enters the composition
    // and are cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.getInfoSections()
    }
    LaunchedEffect(Unit) {
        // collect suspends for the whole life of the effect. A NavigateToPreviousScreen effect
        // leaves the screen through the same callback as the app bar's back action.
        viewModel.viewEffects.collect { effect ->
            when (effect) {
                InfoSectionsViewModel.ViewEffect.NavigateToPreviousScreen -> onNavigateBack()
            }
        }
    }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.settings_info_sections),
                onNavigateBack = onNavigateBack
            )
        },
        backgroundColor = colorBackgroundApp
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
        ) {
            sections.forEach { section ->
                val isVisible = changed[section.type] ?: section.isVisible
                // A change made here wins over the loaded value and is keyed by the section's type
                // string, so sections sharing a type would share one entry. Only the toggled
                // section is sent to the view model, copied with the new visibility.
                AppSwitch(
                    text = sectionName(section.type),
                    enabled = isVisible,
                    onCheckedChange = { checked ->
                        changed[section.type] = checked
                        viewModel.setInfoSections(section.copy(isVisible = checked))
                    }
                )
                AppDivider()
            }
        }
    }
}

/**
 * The title the unit info screen gives the section; an unknown type is shown as stored.
 */
@Composable
private fun sectionName(type: String): String =
    when (InfoSectionType.fromString(type)) {
        InfoSectionType.CUSTOM_FIELDS -> stringResource(R.string.item_name_custom_fields)
        InfoSectionType.SENSORS -> stringResource(R.string.item_name_sensors)
        InfoSectionType.PROFILE -> stringResource(R.string.item_name_profile)
        InfoSectionType.HARDWARE -> stringResource(R.string.item_name_hardware_device)
        InfoSectionType.COUNTERS -> stringResource(R.string.item_name_counters)
        InfoSectionType.PARAMETERS -> stringResource(R.string.item_name_parameters)
        InfoSectionType.TRAILERS -> stringResource(R.string.item_name_trailer)
        InfoSectionType.DRIVERS -> stringResource(R.string.item_name_drivers)
        InfoSectionType.ALTITUDE -> stringResource(R.string.altitude)
        InfoSectionType.SATELLITES -> stringResource(R.string.satellites)
        null -> type
    }

@Preview
@Composable
fun InfoSectionsScreenPreview() {
    // Runs the screen against InfoSectionsViewModelPreview, so it renders without injection or a
    // controller.
    InfoSectionsScreen(viewModel = InfoSectionsViewModelPreview(), onNavigateBack = {})
}
