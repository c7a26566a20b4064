// Stand-in for Huawei Mobile Services (HMS), which no registry serves: written from this project's callers.
package com.huawei.hms.common

/** The failure of an HMS call, with its status code. */
open class ApiException(val statusCode: Int, message: String) : Exception(message)
