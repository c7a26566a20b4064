/*
 * A key function that ignores its item and always returns null.
 */
package com.jalberix.wialon.presentation.main.visibility

private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
