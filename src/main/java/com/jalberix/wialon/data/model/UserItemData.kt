package com.jalberix.wialon.data.model

/**
 * An entry of the user data the post-login batch subscribes to: one of the user's information
 * messages, as UserMessagesParser reads them.
 */
typealias UserItemData = UserNotificationModel
