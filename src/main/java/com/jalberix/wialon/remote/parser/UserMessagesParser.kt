/*
 * Collects user notifications from an array of events, after first returning any server error
 * found by parseError. Only events holding both "d" and "i", whose "d" object contains "usnf", are
 * used. Each usnf entry with its own "d" field adds one UserNotificationModel, and all others are
 * skipped. The description may itself be JSON text, in which case its "body" field is used
 * instead.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError

class UserMessagesParser(
    gson: Gson
) : ResponseParser<List<UserNotificationModel>>(gson)
{

    override fun parse(je: JsonElement?): RemoteResponse<List<UserNotificationModel>>
    {

        val serverError = parseError(je)
        serverError?.let {
            return RemoteResponse(it)
        }
        val messages = mutableListOf<UserNotificationModel>()

        // A null je skips the loop and returns an empty list. A non-array body makes asJsonArray
        // throw IllegalStateException.
        je?.asJsonArray?.forEach { event ->

            if (event.asJsonObject.has("d") && event.asJsonObject.has("i")) {

                val usnfElement = event.asJsonObject["d"].asJsonObject

                if (usnfElement.has("usnf")) {

                    val usnfObject = usnfElement["usnf"].asJsonObject

                    usnfObject.entrySet().forEach { entry ->
                        if (entry.value.asJsonObject.has("d")) {
                            // This is a var because the parsed "body" may replace it below.
                            var description = entry.value.asJsonObject.get("d")
                                    .asString
                            // The entry also needs "h", "t" and "id", since get returns null for a
                            // missing key and the following call then throws. The "h" value is
                            // stored as imageUrl.
                            val phones = entry.value.asJsonObject.get("h")
                                    .asString
                            val time = entry.value.asJsonObject.get("t")
                                    .asLong
                            val id = entry.value.asJsonObject.get("id")
                                    .asInt
                            // '{"body":"Speeding"}' becomes "Speeding", while '{"x":1}' becomes a
                            // single space. Text that does not parse to an object throws inside
                            // this block and is caught, so the raw description is kept.
                            try {
                                val descObject = JsonParser().parse(description)
                                description = if (descObject.asJsonObject.has("body")) {
                                    descObject.asJsonObject.get("body").asString
                                } else {
                                    " "
                                }
                            } catch (e: Exception) {
                            }

                            messages.add(
                                UserNotificationModel(
                                    id = id,
                                    time = time,
                                    messageContents = MessageContents(name = description),
                                    imageUrl = phones,
                                    "",
                                    false
                                )
                            )
                        }
                    }
                }
            }
        }

        return RemoteResponse(messages)

    }
}
