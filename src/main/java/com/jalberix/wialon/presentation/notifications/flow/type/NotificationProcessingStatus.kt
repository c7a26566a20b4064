/*
 * Whether processing a notification succeeded or failed; the UI state holds it as nullable.
 */
package com.jalberix.wialon.presentation.notifications.flow.type

enum class NotificationProcessingStatus {
    SUCCESS,
    FAILURE
}
