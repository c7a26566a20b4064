package com.jalberix.wialon.presentation

/**
 * A list screen hosted under a search field: it filters its items by the query and tells the host
 * which hint the search field shows (the hint may depend on how many items there are).
 */
interface FilterableController {
    fun filter(query: String)
    fun getSearchHint(unitsSize: Int): String?
    fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?)
}
