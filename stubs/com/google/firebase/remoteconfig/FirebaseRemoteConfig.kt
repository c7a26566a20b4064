// Stand-in for Firebase Remote Config (ktx), which no registry serves: written from this project's callers.
package com.google.firebase.remoteconfig

/**
 * Remote config without the remote part: nothing is fetched and the code sets no defaults, so every
 * key reads as Remote Config's static default ("", 0.0, false).
 */
class FirebaseRemoteConfig private constructor() {

    fun getString(key: String): String = DEFAULT_VALUE_FOR_STRING

    fun getDouble(key: String): Double = DEFAULT_VALUE_FOR_DOUBLE

    fun getBoolean(key: String): Boolean = DEFAULT_VALUE_FOR_BOOLEAN

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
