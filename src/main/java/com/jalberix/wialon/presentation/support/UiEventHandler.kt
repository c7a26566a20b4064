/*
 * The view model side of the UI event flow: the UI calls handleUiEvent once for each event.
 */
package com.jalberix.wialon.presentation.support

/**
 * Takes the events a screen's UI sends to its view model.
 */
interface UiEventHandler<E> {
    fun handleUiEvent(uiEvent: E)
}
