package com.jalberix.wialon.presentation.notifications.viewevents

/**
 * Represents an event that should be handled by the View
 */
sealed interface ViewEvent
