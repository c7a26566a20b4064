/*
 * Draws a top app bar with a one-line title, an optional count badge, a navigation button and an
 * optional Done action, then places an optional tab row directly beneath it. It keeps no state:
 * the caller drives every part through parameters, and taps go to nullable callbacks that do
 * nothing when null.
 */
package com.jalberix.wialon.presentation.compose.component.appbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerHorizontal
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundAppBar
import com.jalberix.wialon.presentation.compose.ui.colorIconOnPrimary
import com.jalberix.wialon.presentation.compose.ui.colorIconOnPrimaryDisabled
import com.jalberix.wialon.presentation.compose.ui.colorTextOnPrimary
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceExtraSmall
import com.jalberix.wialon.presentation.compose.ui.dimenTextSmall

/**
 * With the defaults, the badge and the Done button are hidden. Even when iconDoneVisible is true,
 * Done stays disabled until iconDoneEnabled is also true.
 */
@Composable
fun AppBar(
    title: String,
    iconDoneVisible: Boolean = false,
    iconDoneEnabled: Boolean = false,
    navigationIcon: ImageVector = Icons.Filled.ArrowBack,
    counter: Int = 0,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    onDone: (() -> Unit)? = null,
    onNavigateBack: (() -> Unit)? = null,
    tabRow: @Composable() (() -> Unit)? = null
) {
    // The Column stacks the bar and then the tab row, so the tabs sit right under the bar and line
    // up at the start edge.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )  {
        TopAppBar(
            title = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The title is cut to one line with an ellipsis, so a long title cannot wrap
                    // and grow the bar's height.
                    Text(
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    // The badge appears only for positive counts. For example, counter = 3 shows
                    // "3", while 0 or -1 shows nothing, not even the spacer.
                    if (counter > 0) {
                        AppSpacerHorizontal(width = dimenSpaceExtraSmall)
                        // The pill shape comes from a 50.dp corner radius, and its background
                        // color is fixed here rather than taken from the theme.
                        Box(
                            modifier = Modifier
                                .background(
                                    color = Color(0x0A21480F),
                                    shape = RoundedCornerShape(50.dp)
                                ),
                            contentAlignment = Alignment.Center,

                            ) {
                            Text(
                                text = counter.toString(),
                                modifier = Modifier.padding(2.dp),
                                fontSize = dimenTextSmall,
                                maxLines = 1
                            )
                        }
                    }
                }
            },
            navigationIcon = {
                IconButton(onClick = { onNavigateBack?.let { it() } }) {
                    // This button is always drawn. When onNavigateBack is null, tapping it does
                    // nothing.
                    Icon(navigationIcon, "")
                }
            },
            actions = {
                if (iconDoneVisible) {
                    // enabled blocks taps. The tint is chosen by hand, so the disabled look comes
                    // from colorIconOnPrimaryDisabled.
                    IconButton(onClick = { onDone?.let { it() } }, enabled = iconDoneEnabled) {
                        Icon(
                            Icons.Filled.Done, "",
                            tint = if (iconDoneEnabled) colorIconOnPrimary else colorIconOnPrimaryDisabled
                        )
                    }
                }
            },
            backgroundColor = colorBackgroundAppBar,
            contentColor = colorTextOnPrimary,
            elevation = elevation

        )
        // The tab row sits outside TopAppBar, so it does not get the bar's background color or
        // elevation.
        tabRow?.invoke()
    }
}

/**
 * Renders AppBar inside WialonTheme for the IDE preview.
 */
@Preview
@Composable
fun AppBarPreview() {
    WialonTheme(`ComposableSingletons$AppBarKt`.lambda_1)
}
