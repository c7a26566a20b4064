/*
 * Callback with no arguments; calling it has no effect.
 */
package com.jalberix.wialon.presentation.main.visibility

val ContentVisibilityPreviewNoOpC: () -> Unit = {}
