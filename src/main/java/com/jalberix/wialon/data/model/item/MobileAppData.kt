package com.jalberix.wialon.data.model.item

/**
 * A mobile app registered for pushes on the user. id is null until the server has registered it.
 */
data class MobileAppData(
        var id: Long? = null,
        var name: String? = null,
        var registrationId: String? = null,
        var appId: String? = null,
        var pushType: String? = null,
        var device: String? = null,
        var userName: String? = null,
        var userId: Long? = null,
        var urlHash: String? = null)
