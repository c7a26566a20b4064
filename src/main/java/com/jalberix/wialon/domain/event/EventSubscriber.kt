/*
 * Keep the id from subscribe, since unsubscribe takes only that id, not the event or the listener.
 */
package com.jalberix.wialon.domain.event

/**
 * Registers listeners for events.
 */
interface EventSubscriber {
    /**
     * Returns the id that [unsubscribe] takes to remove the listener.
     */
    fun subscribe(event: Event, listener: () -> Unit): String

    fun unsubscribe(subscriberId: String)
}
