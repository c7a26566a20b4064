/*
 * String keys naming the destinations of the notification flow. All seven values are distinct, and
 * because they are const they can be used as labels in when branches.
 */
package com.jalberix.wialon.presentation.notifications.flow

object NotificationFlowScreen {
    const val SPEED_NOTIFICATION = "speed_notification"
    const val PARAM_IN_MESSAGE_NOTIFICATION = "param_in_message_notification"
    const val PARAM_IN_MESSAGE_SELECTION = "param_in_message_selection"
    const val GEO_FENCE_NOTIFICATION = "geo_fence_notification"
    const val GEO_FENCE_SELECTION = "geo_fence_selection"
    const val ALARM_NOTIFICATION = "alarm_notification"
    const val UNIT_SELECTION = "unit_selection"
}
