/*
 * Lets a list screen pass on its search hint, which may be null, once the hint is known.
 */
package com.jalberix.wialon.presentation

/**
 * Told by a FilterableController when its search hint is known (after its items are loaded).
 */
interface SearchHintReadyListener {
    fun onSearchHintReady(hint: String?)
}
