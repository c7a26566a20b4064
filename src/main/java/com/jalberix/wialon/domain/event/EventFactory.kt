/*
 * One eventManager is made per factory instance, so two factories give two separate managers whose
 * events never cross.
 */
package com.jalberix.wialon.domain.event

/**
 * Holds the single [EventManager], so the [EventObservable] and the [EventSubscriber] handed out
 * from one factory are the same manager and events sent through one reach listeners of the other.
 */
class EventFactory {
    val eventManager = EventManager()
}
