package com.jalberix.wialon.data.repository.notification

/**
 * Local datasource contract for received notifications.
 */
interface NotificationLocal
