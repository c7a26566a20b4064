/*
 * Accepts Unit and returns Unit, giving a success branch nothing to do.
 */
package com.jalberix.wialon.presentation.root

internal object AttachViewIgnoreUnit : (Unit) -> Unit {

    override fun invoke(p1: Unit) = Unit
}
