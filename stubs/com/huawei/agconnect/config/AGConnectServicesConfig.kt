// Stand-in for Huawei AppGallery Connect (AGConnect), which no registry serves: written from this project's callers.
package com.huawei.agconnect.config

import android.content.Context

/** The app's AppGallery Connect settings; there is no agconnect-services.json here, so every value is "". */
class AGConnectServicesConfig private constructor() {

    fun getString(path: String): String = ""

    companion object {
        private val instance = AGConnectServicesConfig()

        /**
         * The context is ignored; AGConnect reads settings through it.
         */
        @JvmStatic
        fun fromContext(context: Context): AGConnectServicesConfig = instance
    }
}
