/*
 * Keeps a selected-notification count in a ViewModel, starting at zero.
 */
package com.jalberix.wialon.presentation.notifications

import androidx.lifecycle.ViewModel

class NotificationViewModel : ViewModel() {

    var selectedNotificationCount: Int = 0
}
