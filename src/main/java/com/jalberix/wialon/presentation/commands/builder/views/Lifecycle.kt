/*
 * The two calls a field view gets when its screen attaches and detaches.
 */
package com.jalberix.wialon.presentation.commands.builder.views

/**
 * Start and stop of the screen showing a form field.
 */
interface Lifecycle {
    fun onStart()
    fun onStop()
}
