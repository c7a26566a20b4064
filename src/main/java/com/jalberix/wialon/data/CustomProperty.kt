/*
 * value is the raw property key, so MAP_PROPERTIES gives "m_mp".
 */
package com.jalberix.wialon.data

/**
 * Names of custom properties of the user item that have no literal at their readers.
 */
enum class CustomProperty(val value: String) {
    MAP_PROPERTIES("m_mp")
}
