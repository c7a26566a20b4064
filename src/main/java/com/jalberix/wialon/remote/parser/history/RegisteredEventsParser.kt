/*
 * Reads the messages array of a reply into events. Each element is deserialized as a
 * RegisteredEvent with the inherited gson and then mapped with toData; a reply without an array of
 * messages gives an empty list.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.mapper.toData

class RegisteredEventsParser: ResponseParser<List<Event>>() {
    override fun parse(je: JsonElement?): RemoteResponse<List<Event>> {
        val messages = mutableListOf<Event>()
        // An error reply returns a response wrapping the still-empty list, not the error.
        if (parseError(je) != null)
            return RemoteResponse(messages)
        // A failure in Gson or toData stops the loop at that element, so later messages are not
        // read.
        try {
            if (je!!.isJsonObject && je.asJsonObject.has("messages")) {
                val messageArray = je.asJsonObject["messages"]
                if (messageArray.isJsonArray)
                    messageArray.asJsonArray.forEach {
                        val model: RegisteredEvent = gson.fromJson(it, object :
                            TypeToken<RegisteredEvent>() {}.type)

                        messages.add(
                            model.toData()
                        )
                    }
            }
        } catch (e: Exception) {
            // On a parsing failure the events collected so far are returned
        }

        return RemoteResponse(messages)
    }
}
