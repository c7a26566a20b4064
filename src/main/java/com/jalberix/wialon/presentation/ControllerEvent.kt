/*
 * Marker type for events posted to controllers through ControllerEventManager.
 */
package com.jalberix.wialon.presentation

interface ControllerEvent
