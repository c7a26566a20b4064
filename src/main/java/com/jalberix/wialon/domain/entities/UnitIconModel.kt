package com.jalberix.wialon.domain.entities

/**
 * One icon of the icon library in each color; a null or blank url means that color is missing.
 */
data class UnitIconModel(
    val redIcon: String?,
    val purpleIcon: String?,
    val blueIcon: String?,
    val greenIcon: String?,
    val yellowIcon: String?,
    val grayIcon: String?,
    val isRotatable: Boolean?
)
