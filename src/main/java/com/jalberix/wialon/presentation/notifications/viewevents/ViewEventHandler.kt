/*
 * Contract for a view that receives and applies ViewEvent instances.
 */
package com.jalberix.wialon.presentation.notifications.viewevents

interface ViewEventHandler {
    /**
     * Handle ViewEvent accordingly
     */
    fun handleViewEvent(viewEvent: ViewEvent)
}
