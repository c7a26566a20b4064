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
        // Iterates a snapshot of the list, so a listener may subscribe or unsubscribe during dispatch.
        listeners.toList().forEach { it.onControllerEvent(event) }
    }
}
