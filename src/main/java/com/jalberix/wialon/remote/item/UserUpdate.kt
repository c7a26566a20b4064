/*
 * Builds up a user update from one JSON object into a single UserData, created lazily. `parse`
 * walks each top-level key, turns the keys it knows into typed values and hands each one to an
 * append helper. The first helper to run creates the UserData with its own field, and later
 * helpers put into that same instance. Keys "usnfu" and "prpu" both target the PROPERTY field, and
 * they merge into an existing property rather than replace it. `user` is not reset by `parse`, so
 * a second call adds to the same object, and `result` stays null until a known key is seen.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UserPropertyData
import com.jalberix.wialon.remote.parser.parseMessagesProperty
import com.jalberix.wialon.remote.parser.parseMobileApp
import com.jalberix.wialon.remote.parser.parseProperty

internal class UserUpdate(private val gson: Gson) {
    /**
     * Shared by every append helper, and stays null until the first recognised key creates it.
     */
    private var user: UserData? = null
    /**
     * Set at the start of each `parse` call and used only when a new UserData has to be created.
     */
    private var userId: Long = 0

    val result: UserData?
        get() = user

    fun parse(userId: Long, jo: JsonObject) {
        this.userId = userId
        // The TypeToken keeps the full generic Map type, so Gson yields JsonElement values instead
        // of plain maps or primitives.
        val type = object : TypeToken<Map<String, JsonElement>>() {}.type
        val entries = gson.fromJson<Map<String, JsonElement>>(jo, type).entries
        for ((key, value) in entries) {
            // Any key not listed here is skipped without error.
            when (key) {
                "usnfu" ->
                    appendMessages(parseMessageProperty(value.asJsonArray))
                "fl" -> {
                    // bit 0x2 of the user flags forbids changing the password
                    try {
                        // Kotlin's infix `and` binds tighter than `==`, so this tests `(fl and 2)
                        // == 0`; for example, fl 5 gives 0 and so true, while fl 6 gives 2 and so
                        // false.
                        appendCanChangePassword(value.asInt and 0x2 == 0)
                    } catch (e: Exception) {
                        // A non-numeric "fl" is only logged, and the loop goes on with the
                        // remaining keys.
                        e.printStackTrace()
                    }

                }
                "mappsu" ->
                    appendMobileApp(parseMobileApps(value.asJsonArray))
                "prpu" ->
                    appendUserProperty(parseUserProperty(value.asJsonObject.toString()))
            }
        }
    }

    private fun parseMobileApps(ja: JsonArray): MobileAppData {
        return parseMobileApp(ja)!!.toData()
    }

    private fun appendMobileApp(mobileApp: MobileAppData?) {
        user.let {
            user = if (it == null)
                // The single app is wrapped in a one-element list, and any earlier MOBILE_APP
                // value is replaced.
                UserData(userId, ItemData.Field.MOBILE_APP, listOf(mobileApp))
            else {
                it.put(ItemData.Field.MOBILE_APP, listOf(mobileApp))
                it
            }
        }
    }

    private fun appendCanChangePassword(canChangePassword: Boolean) {
        user.let {
            user = if (it == null)
                UserData(userId, ItemData.Field.CAN_CHANGE_PASSWORD, canChangePassword)
            else {
                it.put(ItemData.Field.CAN_CHANGE_PASSWORD, canChangePassword)
                it
            }
        }
    }

    private fun append(field: ItemData.Field, value: Any) {
        user.let {
            if (it == null) {
                user = UserData(userId, field, value)
            } else {
                it.put(field, value)
            }
        }
    }

    private fun appendMessages(property: UserPropertyData) {
        user.let {
            if (it == null)
                user = UserData(userId, ItemData.Field.PROPERTY, property)
            else {
                // If the existing user has no property, the new one is stored; if it has no
                // notification list, the new list is merged in.
                val prp = it[ItemData.Field.PROPERTY] as? UserPropertyData
                // A PROPERTY value that is not a UserPropertyData counts as missing here.
                if (prp == null)
                    it.put(ItemData.Field.PROPERTY, property)
                else if (prp.notifications == null)
                    // mergeUserProperty changes prp itself, so its return value does not need to
                    // be stored.
                    mergeUserProperty(prp, property)
                else
                    prp.notifications?.addAll(property.notifications as MutableList<UserNotificationModel>)
            }
        }
    }

    /**
     * Unlike appendMessages, this always merges into an existing property, so only the fields the
     * update carries are overwritten.
     */
    private fun appendUserProperty(property: UserPropertyData) {
        user.let {
            if (it == null)
                user = UserData(userId, ItemData.Field.PROPERTY, property)
            else {
                val m = it[ItemData.Field.PROPERTY]
                val prp = if (m is UserPropertyData) m else null
                if (prp == null) {
                    // Here `user` is the same object as `it`, so the put goes to the instance
                    // already held.
                    user?.put(ItemData.Field.PROPERTY, property)
                } else {
                    val result = mergeUserProperty(prp, property)
                    user?.put(ItemData.Field.PROPERTY, result)
                }
            }
        }
    }

    /**
     * Copies only the new property's non-null fields, so a field the update leaves out keeps its
     * old value; it returns the changed old instance.
     */
    private fun mergeUserProperty(oldProperty: UserPropertyData, newProperty: UserPropertyData): UserPropertyData {
        val nonNullFields = newProperty.notNullFields
        for ((field, value1) in nonNullFields) {
            oldProperty.put(field, value1)
        }
        return oldProperty
    }

    private fun parseUserProperty(json: String): UserPropertyData {
        // The object passed in as a string is parsed again into a fresh JsonObject before the
        // shared property parser runs.
        return parseProperty(gson, JsonParser().parse(json).asJsonObject).toUserPropertyData()
    }

    private fun parseMessageProperty(jsonArray: JsonArray): UserPropertyData {
        return parseMessagesProperty(jsonArray).toUserPropertyData()
    }
}
