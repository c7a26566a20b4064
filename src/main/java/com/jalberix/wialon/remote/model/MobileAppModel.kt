/*
 * A Gson model of a registered app with two nested objects, each read only when its key is
 * present. Every field is nullable, so a partial object parses without error.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A mobile app registered for the user's pushes ("mapps", user/update_mobile_app): "uid" is the
 * push registration id, "as" the app settings and "cp" the user profile it was registered with.
 */
class MobileAppModel(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("n")
        val name: String? = null,
        @SerializedName("uid")
        val registrationId: String? = null,
        @SerializedName("as")
        val appSettings: AppSettings? = null,
        @SerializedName("cp")
        val profile: Profile? = null
) {
    /**
     * The "as" object; each setting stays null when its key is absent.
     */
    class AppSettings(
            @SerializedName("appid")
            val appId: String? = null,
            @SerializedName("type")
            val pushType: String? = null,
            @SerializedName("device")
            val device: String? = null
    )

    /**
     * The "cp" object; urlHash is kept as the text given.
     */
    class Profile(
            @SerializedName("un")
            val userName: String? = null,
            @SerializedName("ui")
            val userId: Long? = null,
            @SerializedName("uh")
            val urlHash: String? = null
    )
}
