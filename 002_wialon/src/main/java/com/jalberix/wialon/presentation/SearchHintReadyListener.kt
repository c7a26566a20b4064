package com.jalberix.wialon.presentation

/**
 * Gets the hint a FilterableController page has ready for the search field.
 */
interface SearchHintReadyListener {
    fun onSearchHintReady(hint: String?)
}
