package com.jalberix.wialon.presentation

/**
 * A tab page whose list the search field of the screen around it narrows, and which gives that
 * field its hint text.
 */
interface FilterableController {

    /**
     * Narrows the page's list to the items matching the query typed in the search field.
     */
    fun filter(query: String)

    /**
     * The hint for the search field; the count is that of the page's items (0 while they load).
     */
    fun getSearchHint(position: Int): String?

    /**
     * The page tells this listener when a new hint is ready, for example after its items load.
     */
    fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?)
}
