/*
 * Bridges an Android Lifecycle into Compose: a DisposableEffect adds a LifecycleEventObserver to
 * the current LifecycleOwner and removes it when the effect leaves. onEvent is held through
 * rememberUpdatedState, so a new lambda passed on recomposition is used without registering the
 * observer again.
 */
package com.jalberix.wialon.presentation.settings.mapsettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls onEvent with each lifecycle event of the composition's lifecycle owner while the calling
 * composable is in the composition; the latest onEvent is the one called.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a different LocalLifecycleOwner removes the old observer and
    // registers one on the new lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
