/*
 * Holds the parsed settings of a parameter-in-message notification control.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage

data class ParamInMessageControlParameters(
    val triggerInRange: Boolean,
    val selectedParameter: String,
    val lowLimit: Double,
    val highLimit: Double,
)
