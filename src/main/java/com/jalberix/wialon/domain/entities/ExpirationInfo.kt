/*
 * Days left and which expiration alerts to show to the user.
 */
package com.jalberix.wialon.domain.entities

data class ExpirationInfo(
    val daysLeft: Int,
    val shouldShowAlert: Boolean,
    val shouldShowPopupAlert: Boolean
)
