package com.jalberix.wialon.presentation.support

/**
 * An item of a list with several row kinds: the payload and the view type it is shown with.
 */
open class RecyclerItem<T>(val item: T, val type: Int)
