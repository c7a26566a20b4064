package com.jalberix.wialon.presentation.main.units

/**
 * Shared tag string for the units list screen.
 */
const val TEMP_TAG = "TEMP_TAG"
