/*
 * A lambda that takes no arguments, does nothing and returns Unit.
 */
package com.jalberix.wialon.presentation.main.visibility

internal val AppDisablerViewNoOp = { }
