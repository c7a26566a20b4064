/*
 * Single-method callback, so a lambda can serve as a listener.
 */
package com.jalberix.wialon.presentation

fun interface ControllerEventListener {
    fun onControllerEvent(controllerEvent: ControllerEvent)
}
