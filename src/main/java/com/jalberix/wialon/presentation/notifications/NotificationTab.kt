/*
 * The session stores these by ordinal, so reordering the constants changes what saved values mean.
 */
package com.jalberix.wialon.presentation.notifications

enum class NotificationTab {
    HISTORY, TEMPLATES
}
