/*
 * Lets the user reorder and hide the bottom navigation tabs, with the Conductor controller acting
 * as the MVP view and holding the list in Compose state. onAttach asks the presenter for the
 * items, and setMenu stores them sorted by position. The screen's arrow and switch callbacks run
 * move or changeVisibility, and both end in save. save updates the state and hands the whole list
 * to the presenter, so what the view shows is what gets persisted.
 */
package com.jalberix.wialon.presentation.settings.navigationmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.divider.AppDivider
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.colorIconDefault
import com.jalberix.wialon.presentation.compose.ui.colorIconDisabled
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenRowHeightNormal
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortContract.ContractView
import com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortContract.Presenter

/**
 * The order and visibility of the bottom navigation tabs. Each move or switch is saved at once,
 * with the positions renumbered from 0 in the shown order; tabs that cannot be hidden have their
 * switch disabled.
 */
class NavigationMenuSortController : BaseController<ContractView, Presenter>, ContractView {

    constructor() : super()

    constructor(args: Bundle) : super(args)

    /**
     * Starts empty, so the screen draws no rows until setMenu runs.
     */
    private var items by mutableStateOf<List<NavigationMenuItemModel>>(listOf())

    override fun createPresenter(): Presenter = component.navigationMenuSortPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return ComposeView(container.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WialonTheme {
                    NavigationMenuSortScreen(
                        items = items,
                        onMove = ::move,
                        onVisibilityChange = ::changeVisibility,
                        onNavigateBack = { router.popCurrentController() }
                    )
                }
            }
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so coming back to this screen reloads the items from the
        // presenter.
        presenter.getNavigationMenuItems()
    }

    override fun setMenu(items: List<NavigationMenuItemModel>) {
        // Sorting here lets the index in items serve as the position for move and save. For
        // example, items A, B, C with positions 2, 0, 1 come out as B, C, A.
        this.items = items.sortedBy { it.position }
    }

    /**
     * Moves the item at index by offset (-1 up, 1 down); a move past either end does nothing.
     */
    private fun move(index: Int, offset: Int) {
        // With items A, B, C, move(2, -1) gives target 1: C is removed and then put at index 1,
        // giving A, C, B. That list is saved with positions 0, 1, 2. move(0, -1) gives target -1
        // and returns at once.
        val target = index + offset
        if (index !in items.indices || target !in items.indices) return
        val reordered = items.toMutableList()
        val item = reordered.removeAt(index)
        reordered.add(target, item)
        save(reordered)
    }

    private fun changeVisibility(index: Int, isVisible: Boolean) {
        // Ignores an out-of-range index and any tab whose isCanHide is false, matching the
        // disabled switch on screen.
        if (index !in items.indices || !items[index].isCanHide) return
        save(items.mapIndexed { i, item -> if (i == index) item.copy(isVisible = isVisible) else item })
    }

    private fun save(newItems: List<NavigationMenuItemModel>) {
        // Positions are rewritten from the list order, so any gap or duplicate in the loaded
        // positions is gone after the first save.
        items = newItems.mapIndexed { i, item -> item.copy(position = i) }
        // The state is set before the presenter is called, so the screen shows the change at once.
        presenter.setNavigationMenuItems(items)
    }
}

@Composable
private fun NavigationMenuSortScreen(
    items: List<NavigationMenuItemModel>,
    onMove: (index: Int, offset: Int) -> Unit,
    onVisibilityChange: (index: Int, isVisible: Boolean) -> Unit,
    onNavigateBack: () -> Unit
) {
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.settings_navigation_bar),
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
            // The index passed to the callbacks is this row's index in items; move and
            // changeVisibility check it again against the current list.
            items.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier
                        .background(colorBackgroundRow)
                        .fillMaxWidth()
                        .height(dimenRowHeightNormal)
                        .padding(start = dimenPaddingLarge),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = menuItemName(item.id),
                        modifier = Modifier.weight(1f),
                        style = WialonTypography.subheading1
                    )
                    // Up is disabled on the first row and down on the last, and the icon tint
                    // follows the same test.
                    IconButton(onClick = { onMove(index, -1) }, enabled = index > 0) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowUp,
                            contentDescription = null,
                            tint = if (index > 0) colorIconDefault else colorIconDisabled
                        )
                    }
                    IconButton(onClick = { onMove(index, 1) }, enabled = index < items.lastIndex) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowDown,
                            contentDescription = null,
                            tint = if (index < items.lastIndex) colorIconDefault else colorIconDisabled
                        )
                    }
                    // Checked reflects isVisible. For a tab that cannot be hidden, the switch is
                    // shown but disabled.
                    Switch(
                        checked = item.isVisible,
                        onCheckedChange = { onVisibilityChange(index, it) },
                        enabled = item.isCanHide
                    )
                }
                AppDivider()
            }
        }
    }
}

/**
 * Tab names by menu id (the ids of SessionDataRepository's MENU_ constants); any other id is the
 * custom tab, shown under the name its settings give.
 */
@Composable
private fun menuItemName(id: Int): String =
    when (id) {
        // The fixed ids 0 to 7 map to the built-in tab titles.
        0 -> stringResource(R.string.navigation_menu_monitoring)
        1 -> stringResource(R.string.navigation_menu_map)
        2 -> stringResource(R.string.navigation_menu_reports)
        3 -> stringResource(R.string.navigation_menu_notifications)
        4 -> stringResource(R.string.navigation_menu_geofences)
        5 -> stringResource(R.string.navigation_menu_dashboard)
        6 -> stringResource(R.string.navigation_menu_video)
        7 -> stringResource(R.string.navigation_menu_settings)
        else -> NavigationMenuItemModel.customMenuName
    }
