/*
 * Badge kinds; RootController puts the first two on the settings tab and the last on
 * notifications.
 */
package com.jalberix.wialon.presentation.root

/**
 * What a badge on the bottom menu stands for: unread messages from the server (shown on the
 * settings tab, where the messages are read), the account's coming expiration (settings tab too)
 * and unread notifications (notifications tab).
 */
enum class BadgeType {
    CMS_MESSAGES,
    EXPIRATION,
    NOTIFICATIONS
}
