/*
 * Takes any value, including null, and returns Unit without reading it.
 */
package com.jalberix.wialon.presentation.notifications.history

internal object FilterByNameInnerResultIgnorer : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) = Unit
}
