/*
 * Creates, but does not show, an AlertDialog whose inflated layout lists notification types
 * through NotificationTypeAdapter. Tapping a row dismisses the dialog and then reports the chosen
 * type; the caller must show the returned dialog.
 */
package com.jalberix.wialon.presentation.notifications.flow.type

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalberix.wialon.domain.entities.NotificationType

internal fun createNotificationTypeSelectionDialog(
    context: Context,
    onNotificationTypeSelect: (NotificationType) -> Unit
): AlertDialog {
    val dialog = MaterialAlertDialogBuilder(context).create()

    val dialogView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_notification_type_selection, null, false)
    // The dialog is created first so this click lambda can capture it; dismiss is called before
    // the selection callback.
    dialogView.findViewById<RecyclerView>(R.id.notificationTypesRecycler)!!.adapter = NotificationTypeAdapter { notificationType ->
        dialog.dismiss()
        onNotificationTypeSelect.invoke(notificationType)
    }

    dialog.setView(dialogView)

    return dialog
}
