// Stand-in for Firebase Remote Config (ktx), which no registry serves: written from this project's callers.
package com.google.firebase.remoteconfig

/**
 * Remote config without the remote part: nothing is fetched and the code sets no defaults. A key's
 * value is the system property "remoteconfig.<key>" when one is set (in place of the console's
 * values), else Remote Config's static default ("", 0.0, false).
 */
class FirebaseRemoteConfig private constructor() {

    fun getString(key: String): String = System.getProperty("remoteconfig.$key") ?: DEFAULT_VALUE_FOR_STRING

    fun getDouble(key: String): Double = System.getProperty("remoteconfig.$key")?.toDoubleOrNull() ?: DEFAULT_VALUE_FOR_DOUBLE

    /**
     * Only "true", in any case, is true here; Remote Config also takes "1", "yes" or "on" as true.
     */
    fun getBoolean(key: String): Boolean = System.getProperty("remoteconfig.$key")?.toBoolean() ?: DEFAULT_VALUE_FOR_BOOLEAN

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
