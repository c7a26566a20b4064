/*
 * Declares the sending side of events; EventSubscriber declares the receiving side.
 */
package com.jalberix.wialon.domain.event

/**
 * Sends events to the listeners subscribed to them.
 */
interface EventObservable {
    fun notify(event: Event)
}
