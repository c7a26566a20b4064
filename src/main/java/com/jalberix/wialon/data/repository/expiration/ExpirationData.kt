package com.jalberix.wialon.data.repository.expiration

/**
 * Account expiration settings: flags and minDaysCounter come from the account settings,
 * daysCounter is the days left. The two alert flags start false and are set by the repository.
 */
class ExpirationData(
        val flags: Int,
        val daysCounter: Int,
        val minDaysCounter: Int,
        var shouldShowAlert: Boolean,
        var shouldShowPopupAlert: Boolean
)
