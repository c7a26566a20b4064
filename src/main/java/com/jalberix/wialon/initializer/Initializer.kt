/*
 * Declares one start-up step with a single call that takes nothing.
 */
package com.jalberix.wialon.initializer

/**
 * A step of the application's start-up, run from App.onCreate.
 */
interface Initializer {
    fun initialize()
}
