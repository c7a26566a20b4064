// Stand-in for Huawei Mobile Services (HMS), which no registry serves: written from this project's callers.
package com.huawei.hms.api

import android.content.Context

/** Reports Huawei Mobile Services as missing on every device, so callers take their Google/Firebase path. */
class HuaweiApiAvailability private constructor() {

    /** Never 0 (success): always [SERVICE_MISSING]. */
    fun isHuaweiMobileServicesAvailable(context: Context): Int = SERVICE_MISSING

    companion object {
        const val SERVICE_MISSING = 1

        private val instance = HuaweiApiAvailability()

        @JvmStatic
        fun getInstance(): HuaweiApiAvailability = instance
    }
}
