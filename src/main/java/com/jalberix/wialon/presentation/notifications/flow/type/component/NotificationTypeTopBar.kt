/*
 * Renders the top bar for a notification-type screen with a close icon, passing the done and back
 * callbacks through to the shared AppBar.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar

@Composable
fun NotificationTypeTopBar(
    notificationCreating: Boolean,
    title: String,
    iconDoneEnabled: Boolean = true,
    onDone: () -> Unit,
    onNavigateBack: () -> Unit
) {
    // While a notification is being created, the fixed add-notification title replaces the
    // caller's title.
    val appBarTitle =
        if (notificationCreating) stringResource(R.string.notification_settings_title_add) else title
    AppBar(
        title = appBarTitle,
        true,
        iconDoneEnabled = iconDoneEnabled,
        navigationIcon = Icons.Filled.Close,
        onDone = onDone,
        onNavigateBack = onNavigateBack
    )
}
