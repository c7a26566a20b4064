package com.jalberix.wialon.presentation

/**
 * Adding the same listener twice delivers each event to it twice; remove drops only one copy.
 */
class ControllerEventManager {
    private val listeners = mutableListOf<ControllerEventListener>()

    fun subscribe(listener: ControllerEventListener) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: ControllerEventListener) {
        listeners.remove(listener)
    }

    fun post(event: ControllerEvent) {
        // Iterates the live list, so a listener that subscribes or unsubscribes during dispatch
        // can cause a ConcurrentModificationException.
        listeners.forEach { it.onControllerEvent(event) }
    }
}
