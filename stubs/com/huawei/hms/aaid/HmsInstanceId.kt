// Stand-in for Huawei Mobile Services (HMS), which no registry serves: written from this project's callers.
package com.huawei.hms.aaid

import android.content.Context
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException

/** Push token source; HMS is never available here, so no token is ever issued. */
class HmsInstanceId private constructor(private val context: Context) {

    /** Always throws [ApiException]: there is no push service to give a token. */
    @Throws(ApiException::class)
    fun getToken(appId: String?, scope: String?): String? =
        throw ApiException(HuaweiApiAvailability.SERVICE_MISSING, "HMS push service not available")

    companion object {
        @JvmStatic
        fun getInstance(context: Context): HmsInstanceId = HmsInstanceId(context.applicationContext ?: context)
    }
}
