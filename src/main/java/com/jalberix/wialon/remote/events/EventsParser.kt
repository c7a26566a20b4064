/*
 * Converts each UnitEvent into a UnitEventModel, turning its id into a Long event type (a null id
 * stays null) and copying its value as the event text.
 */
package com.jalberix.wialon.remote.events

import com.jalberix.wialon.data.model.UnitEventModel
import com.jalberix.wialon.remote.model.UnitEvent

object EventsParser {

    fun parse(response: List<UnitEvent>): List<UnitEventModel> {
        return response.map {
            UnitEventModel(
                eventType = it.id?.toLong(),
                eventText = it.value
            )
        }
    }

}
