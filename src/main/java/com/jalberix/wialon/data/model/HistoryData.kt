package com.jalberix.wialon.data.model

/**
 * The answers of one history batch. A list is null when its request was not sent or its answer
 * was not a list.
 */
class HistoryData(
        val llsAndSpeedingsAndIgnition: List<Event>?,
        val fixedSpeedings: List<Event>?,
        val fuelByIntervals: List<Event>?,
        val tripsByDayInterval: List<Event>?,
        val registeredEvents: List<Event>?)
