package com.jalberix.wialon.remote.item

/**
 * One daylight saving period of the user's time zone, in seconds.
 */
class UserDstResponse(
        val dstFrom: Long,
        val dstTo: Long
)
