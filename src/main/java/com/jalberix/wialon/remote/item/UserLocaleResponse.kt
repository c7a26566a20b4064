package com.jalberix.wialon.remote.item

import com.google.gson.annotations.SerializedName

/**
 * The user's locale from user/get_locale: the date-time format and the first day of the week.
 */
class UserLocaleResponse(
        @SerializedName("fd")
        val dateTimeFormate: String = "",
        @SerializedName("wd")
        val firstWeekDay: Int = 0
)
