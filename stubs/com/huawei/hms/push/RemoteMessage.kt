// Stand-in for Huawei Mobile Services (HMS), which no registry serves: written from this project's callers.
package com.huawei.hms.push

/** A push message; [data] is its data payload (a JSON text), "" when there is none. */
class RemoteMessage(val data: String = "")
