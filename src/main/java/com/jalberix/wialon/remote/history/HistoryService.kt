/*
 * Builds JSON request parameters for a remote events API and turns the replies into lists of Event
 * for one unit's history. The trip and ignition loaders each build one params object and send it
 * through EventsApi. loadHistory instead adds several keyed sub-requests, each with its own
 * parser, to a BatchBuilder. It sends them in a single BatchApi call, then reads each result back
 * by key into a HistoryData. Each /events/load params object starts from addMainJsonProperties and
 * then gets a detectors array and a selector object. The batch reply and each keyed reply go
 * through BaseService's checkError before they are used.
 */
package com.jalberix.wialon.remote.history

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.HistoryData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.parser.history.FuelByIntervalsParser
import com.jalberix.wialon.remote.parser.history.LLSAndSpeedingAndIgnitionsEventsParser
import com.jalberix.wialon.remote.parser.history.RegisteredEventsParser
import com.jalberix.wialon.remote.parser.history.TripsByDayIntervalParser
import com.jalberix.wialon.remote.parser.history.TripsFasterThanSpeedLimitParser
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Keeps no mutable state of its own: each call builds fresh JSON and a fresh BatchBuilder, and
 * reads the API host from urlHelper at call time.
 */
class HistoryService(private val batchApi: BatchApi,
                     private val eventsApi: EventsApi,
                     private val urlHelper: UrlHelper) : BaseService(), HistoryRemote {
    /**
     * Each key is used twice, once when a sub-request is added and once when loadHistory looks up
     * its response, so both uses must keep the same string.
     */
    companion object {
        const val KEY_LLS_AND_SPEEDINGS_AND_IGNITIONS = "key_lls_and_speedings_and_ignitions"
        const val KEY_FIXED_SPEEDINGS = "key_fixed_speedings"
        const val KEY_FUEL_BY_INTERVAL = "key_fuel_by_interval"
        const val KEY_TRIPS_BY_DAY_INTERVAL = "key_trips_by_day_interval"
        const val KEY_REGISTERED_EVENTS = "key_registered_events"
    }

    /**
     * @param unitId object id
     * @param dayStart day start
     * @param dayEnd day end
     * @param userMeasure user measure
     * @param sid user session id
     *
     * The requested interval is extended by one day on both sides.
     */
    override fun loadTripsFor3Days(
        unitId: Long,
        dayStart: Long,
        dayEnd: Long,
        userMeasure: Int,
        sid: String
    ): MutableList<Event> {
        // Widens the window by 86400 seconds each way: dayStart 864000 and dayEnd 950399 give a
        // request from 777600 to 1036799.
        val oneDaySeconds = TimeUnit.DAYS.toSeconds(1)
        val tripsFrom = dayStart - oneDaySeconds
        val tripsTo = dayEnd + oneDaySeconds

        // Uses ivalType 1, and the selector range equals the detector range, unlike
        // loadTripsFor31Days.
        val params = prepareParamsForTrips(unitId, 1, tripsFrom, tripsTo, userMeasure, tripsFrom, tripsTo)

        // toMutableList copies checkError's result into a new list, so callers may change the
        // returned list.
        return checkError(
            eventsApi.loadTrips(
                host = urlHelper.getApiUrl(),
                params = params.toString(),
                sid = sid
            )
        ).toMutableList()
    }

    /**
     * @param unitId object id
     * @param dayStart day start
     * @param dayEnd day end
     * @param userMeasure user measure
     * @param sid user session id
     *
     * The requested interval is extended by one day on both sides,
     * the selector interval by fifteen days on both sides.
     */
    override fun loadTripsFor31Days(
        unitId: Long,
        dayStart: Long,
        dayEnd: Long,
        userMeasure: Int,
        sid: String
    ): MutableList<Event> {
        val oneDaySeconds = TimeUnit.DAYS.toSeconds(1)
        val fifteenDaysSeconds = TimeUnit.DAYS.toSeconds(15)
        val tripsFrom = dayStart - oneDaySeconds
        val tripsTo = dayEnd + oneDaySeconds

        // Uses two windows: the detectors cover one extra day each side with ivalType 6, while the
        // selector spans fifteen days each side. For dayStart 2592000 the detectors start at
        // 2505600 and the selector at 1296000.
        val params = prepareParamsForTrips(unitId, 6, tripsFrom, tripsTo, userMeasure, dayStart - fifteenDaysSeconds, dayEnd + fifteenDaysSeconds)

        return checkError(
            eventsApi.loadTrips(
                host = urlHelper.getApiUrl(),
                params = params.toString(),
                sid = sid
            )
        ).toMutableList()
    }

    /**
     * Builds one batch whose content depends on the flags, sends it in one request and fills
     * HistoryData in this order: LLS/speedings/ignitions, fixed speedings, fuel by intervals,
     * trips by day interval, registered events. Preconditions: topFrom and bottomTo are non-null,
     * speedLimit is non-null when speedingType is 0, and dayFrom is non-null when
     * dayIntervalForTotal is set. If one fails, a NullPointerException is thrown before anything
     * is sent.
     */
    override fun loadHistory(
        unitId: Long,
        topFrom: Long?,
        dayFrom: Long?,
        bottomTo: Long?,
        userMeasure: Int,
        dayIntervalForTotal: String?,
        speedingType: Int,
        speedLimit: Double?,
        fuelSensors: MutableList<SensorData>?,
        fuelIntervals: String?,
        sid: String,
        shouldGetNotificationRegisteredEvents: Boolean
    ): HistoryData {
        val batchBuilder = BatchBuilder()

        if (shouldGetNotificationRegisteredEvents) {
            // topFrom moves 108000 seconds (30 hours) later and bottomTo moves 108000 seconds
            // earlier: 1000000 becomes 1108000, and 2000000 becomes 1892000. Null ends stay null
            // at this step.
            addRegisteredEventsRequest(
                batchBuilder,
                unitId,
                topFrom?.let { it + TimeUnit.HOURS.toSeconds(30) },
                bottomTo?.let { it - TimeUnit.HOURS.toSeconds(30) }
            )
        }

        // Always added. speedingType 1 puts a speedings detector into this request. A null topFrom
        // or bottomTo fails at these !!, and the smart cast lets the later calls use both as Long.
        addLLSAndSpeedingsAndIgnitionRequest(batchBuilder, unitId, userMeasure, topFrom!!, bottomTo!!, speedingType == 1)

        // speedingType 0 adds the separate fixed-speedings request instead, so any value other
        // than 0 or 1 adds neither speedings source.
        if (speedingType == 0) {
            addTripsFasterThanSpeedLimitRequest(
                batchBuilder,
                unitId,
                userMeasure,
                topFrom,
                bottomTo,
                speedLimit!!
            )
        }

        // Skipped for a null or empty sensor list, and then no fuel request is added. Only the
        // sensorId values are passed on.
        if (fuelSensors != null && fuelSensors.isNotEmpty()) {
            val sensorsIds = fuelSensors.map { sensor -> sensor.sensorId }
            addFuelByIntervalsRequest(
                batchBuilder,
                unitId,
                fuelIntervals,
                sensorsIds,
                userMeasure,
                topFrom,
                bottomTo
            )
        }

        // The day-interval trips request starts 86400 seconds before dayFrom and ends at bottomTo.
        // For example, dayFrom 864000 gives a start of 777600.
        dayIntervalForTotal?.let {
            addTripsByDayIntervalRequest(
                batchBuilder,
                unitId,
                dayIntervalForTotal,
                userMeasure,
                dayFrom!! - 60 * 60 * 24,
                bottomTo
            )
        }

        // Makes one network call for all added sub-requests. The whole batch is checked first,
        // then each keyed response separately below.
        val batch = checkError(
            batchApi.batch(host = urlHelper.getApiUrl(),
            batch = batchBuilder,
            sid = sid
        )
        )

        // When getResponseByKey returns null, checkError is skipped and the value stays null.
        val llsAndSpeedingsAndIgnition = batch.getResponseByKey(KEY_LLS_AND_SPEEDINGS_AND_IGNITIONS)?.let {
            checkError(it)
        }

        val fixedSpeedings = batch.getResponseByKey(KEY_FIXED_SPEEDINGS)?.let {
            checkError(it)
        }

        val fuelByIntervals = batch.getResponseByKey(KEY_FUEL_BY_INTERVAL)?.let {
            checkError(it)
        }

        val tripsByDayInterval = batch.getResponseByKey(KEY_TRIPS_BY_DAY_INTERVAL)?.let {
            checkError(it)
        }

        val registeredEvents = batch.getResponseByKey(KEY_REGISTERED_EVENTS)?.let {
            checkError(it)
        }

        // as? checks only that each value is a List, because the element type is erased at
        // runtime; any other value becomes null in HistoryData.
        return HistoryData(
            llsAndSpeedingsAndIgnition as? List<Event>,
            fixedSpeedings as? List<Event>,
            fuelByIntervals as? List<Event>,
            tripsByDayInterval as? List<Event>,
            registeredEvents as? List<Event>
        )
    }

    /**
     * @param unitId object id
     * @param from interval start
     * @param to interval end
     * @param userMeasure user measure
     * @param sid user session id
     */
    override fun loadIgnitions(
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long,
        sid: String
    ): MutableList<Event> {
        // Uses the ignition detector over exactly from to to; unlike the trip loaders, nothing is
        // widened here.
        val params = prepareParamsForIgnitions(unitId, userMeasure, from, to)

        return checkError(
            eventsApi.loadIgnitionsFor3Days(
                host = urlHelper.getApiUrl(),
                params = params.toString(),
                sid = sid
            )
        ).toMutableList()
    }

    /**
     * Shared base for each /events/load params object: unit, interval type (1 unless given), time
     * range, measure, and the device's default language code sent as lang.
     */
    private fun addMainJsonProperties(unitId: Long, from: Long, to: Long, userMeasure: Int, ivalType: Int = 1): JsonObject {
        val json = JsonObject()
        json.addProperty("itemId", unitId)
        json.addProperty("ivalType", ivalType)
        json.addProperty("timeFrom", from)
        json.addProperty("timeTo", to)
        json.addProperty("measure", userMeasure)
        json.addProperty("lang", Locale.getDefault().language)

        return json
    }

    private fun prepareParamsForTrips(
        unitId: Long,
        ivalType: Int,
        timeFrom: Long,
        timeTo: Long,
        measure: Int,
        selectorTimeFrom: Long,
        selectorTimeTo: Long
    ): JsonObject {
        // The detectors array holds one trips detector with filter1 0. The selector carries its
        // own time range, which may differ from timeFrom and timeTo, plus detalization 47.
        val json = addMainJsonProperties(unitId, timeFrom, timeTo, measure, ivalType)

        val ignitionsDetector = JsonObject()
        ignitionsDetector.addProperty("type", "trips")
        ignitionsDetector.addProperty("filter1", 0)
        val arrayOfIgnitionsDetector = JsonArray()
        arrayOfIgnitionsDetector.add(ignitionsDetector)
        val detectorIgnitions = JsonObject()
        detectorIgnitions.addProperty("type", "trips")
        detectorIgnitions.addProperty("timeFrom", selectorTimeFrom)
        detectorIgnitions.addProperty("timeTo", selectorTimeTo)
        detectorIgnitions.addProperty("detalization", 47)

        json.add("detectors", arrayOfIgnitionsDetector)
        json.add("selector", detectorIgnitions)

        return json
    }

    /**
     * Same shape as prepareParamsForTrips, but it uses the ignition type, the default ivalType 1,
     * detalization 35, and a selector range equal to from to to.
     */
    private fun prepareParamsForIgnitions(
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long
    ): JsonObject {
        val json = addMainJsonProperties(unitId, from, to, userMeasure)
        val ignitionsDetector = JsonObject()
        ignitionsDetector.addProperty("type", "ignition")
        ignitionsDetector.addProperty("filter1", 0)
        val arrayOfIgnitionsDetector = JsonArray()
        arrayOfIgnitionsDetector.add(ignitionsDetector)
        val detectorIgnitions = JsonObject()
        detectorIgnitions.addProperty("type", "ignition")
        detectorIgnitions.addProperty("timeFrom", from)
        detectorIgnitions.addProperty("timeTo", to)
        detectorIgnitions.addProperty("detalization", 35)

        json.add("detectors", arrayOfIgnitionsDetector)
        json.add("selector", detectorIgnitions)

        return json
    }

    /**
     * Adds the combined request under KEY_LLS_AND_SPEEDINGS_AND_IGNITIONS with
     * LLSAndSpeedingAndIgnitionsEventsParser, and returns the same builder.
     */
    private fun addLLSAndSpeedingsAndIgnitionRequest(
        builder: BatchBuilder,
        unitId: Long,
        userMeasure: Int,
        timeFrom: Long,
        timeTo: Long,
        loadSpeedings: Boolean
    ): BatchBuilder {
        return builder.add(
            url = "/events/load",
            key = KEY_LLS_AND_SPEEDINGS_AND_IGNITIONS,
            params = prepareParamsLLSAndSpeedingsAndIgnitions(
                unitId = unitId,
                userMeasure = userMeasure,
                from = timeFrom,
                to = timeTo,
                loadSpeedings = loadSpeedings),
            parser = LLSAndSpeedingAndIgnitionsEventsParser()
        )
    }

    /**
     * Takes nullable bounds but forces them with !!, so callers must pass non-null values, as
     * loadHistory does after its own checks.
     */
    private fun addFuelByIntervalsRequest(
        batchBuilder: BatchBuilder,
        unitId: Long,
        fuelIntervals: String?,
        sensorsIds: List<Long>,
        userMeasure: Int,
        topFrom: Long?,
        bottomTo: Long?
    ): BatchBuilder {
        return batchBuilder.add(
            url = "/events/load",
            key = KEY_FUEL_BY_INTERVAL,
            params = prepareParamsForFuelByIntervals(
                intervalsString = fuelIntervals,
                sensorsIds = sensorsIds,
                unitId = unitId,
                userMeasure = userMeasure,
                from = topFrom!!,
                to = bottomTo!!),
            parser = FuelByIntervalsParser()
        )
    }

    private fun addRegisteredEventsRequest(
        batchBuilder: BatchBuilder,
        unitId: Long,
        topFrom: Long?,
        bottomTo: Long?
    ): BatchBuilder {
        // Targets the message-interval endpoint rather than /events/load, so addMainJsonProperties
        // is not used. Gson writes a null topFrom or bottomTo as JSON null.
        val params = JsonObject()
        params.addProperty("itemId", unitId)
        params.addProperty("timeFrom", topFrom)
        params.addProperty("timeTo", bottomTo)
        params.addProperty("flags", 1536)
        params.addProperty("flagsMask", 0xFF00)
        params.addProperty("loadCount", 0xFFFFFFFF)

        return batchBuilder.add(
            url = "messages/load_interval",
            key = KEY_REGISTERED_EVENTS,
            params = params,
            parser = RegisteredEventsParser()
        )
    }

    /**
     * Forces the bounds like the other add helpers. The caller's interval string goes into the
     * selector's expr.
     */
    private fun addTripsByDayIntervalRequest(
        batchBuilder: BatchBuilder,
        unitId: Long,
        intervalsString: String,
        userMeasure: Int,
        topFrom: Long?,
        bottomTo: Long?
    ): BatchBuilder {
        return batchBuilder.add(
            url = "/events/load",
            key = KEY_TRIPS_BY_DAY_INTERVAL,
            params = prepareParamsForTripsByDayInterval(
                intervalsString = intervalsString,
                unitId = unitId,
                userMeasure = userMeasure,
                from = topFrom!!,
                to = bottomTo!!),
            parser = TripsByDayIntervalParser()
        )
    }

    /**
     * Requires non-null bounds through !!. speedLimit arrives already non-null, because
     * loadHistory forces it before calling.
     */
    private fun addTripsFasterThanSpeedLimitRequest(
        batchBuilder: BatchBuilder,
        unitId: Long,
        userMeasure: Int,
        topFrom: Long?,
        bottomTo: Long?,
        speedLimit: Double
    ): BatchBuilder {
        return batchBuilder.add(
            url = "/events/load",
            key = KEY_FIXED_SPEEDINGS,
            params = prepareParamsForTripsFasterThanSpeedLimit(
                unitId = unitId,
                userMeasure = userMeasure,
                from = topFrom!!,
                to = bottomTo!!,
                speedLimit = speedLimit),
            parser = TripsFasterThanSpeedLimitParser()
        )
    }

    /**
     * Detectors go in the order lls, optional speedings, ignition, so the array has three entries
     * with loadSpeedings and two without. The selector uses type * over the same range with
     * detalization 239.
     */
    private fun prepareParamsLLSAndSpeedingsAndIgnitions(
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long,
        loadSpeedings: Boolean
    ): JsonObject {
        val json = addMainJsonProperties(unitId, from, to, userMeasure)

        val llsDetector = JsonObject()
        llsDetector.addProperty("type", "lls")
        llsDetector.addProperty("filter1", 0)

        val detectorsArray = JsonArray()
        detectorsArray.add(llsDetector)

        if (loadSpeedings) {
            // Prepare fast speedings detector
            val speedingsDetector = JsonObject()
            speedingsDetector.addProperty("type", "speedings")
            speedingsDetector.addProperty("filter1", 0)
            detectorsArray.add(speedingsDetector)
        }

        val ignitionDetector = JsonObject()
        ignitionDetector.addProperty("type", "ignition")
        ignitionDetector.addProperty("filter1", 0)
        detectorsArray.add(ignitionDetector)

        val detector = JsonObject()
        detector.addProperty("type", "*")
        detector.addProperty("timeFrom", from)
        detector.addProperty("timeTo", to)
        detector.addProperty("detalization", 239)

        json.add("detectors", detectorsArray)
        json.add("selector", detector)

        return json
    }

    private fun prepareParamsForTripsByDayInterval(
        intervalsString: String,
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long
    ): JsonObject {
        // The selector is keyed by expr instead of type and carries intervalsString unchanged; the
        // single trips detector matches the one in prepareParamsForTrips.
        val json = addMainJsonProperties(unitId, from, to, userMeasure)
        val tripDetector  = JsonObject()
        tripDetector.addProperty("type", "trips")
        tripDetector.addProperty("filter1", 0)
        val tripDetectors = JsonArray()
        tripDetectors.add(tripDetector)
        val detector = JsonObject()
        detector.addProperty("expr", intervalsString)
        detector.addProperty("timeFrom", from)
        detector.addProperty("timeTo", to)
        detector.addProperty("detalization", 111)

        json.add("detectors", tripDetectors)
        json.add("selector", detector)

        return json
    }

    private fun prepareParamsForFuelByIntervals(
        intervalsString: String?,
        sensorsIds: List<Long>?,
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long
    ): JsonObject {
        val json = addMainJsonProperties(unitId, from, to, userMeasure)

        // One lls detector per sensor
        val llsDetectors = sensorsIds?.mapNotNull {
            // Sensor ids only set how many lls detectors are built. The detectors are identical
            // and no id is written into them, so three ids give three equal entries. A null list
            // gives an empty detectors array.
            it.takeIf { sensorsIds.isNotEmpty() }?.let {
                JsonObject().apply {
                    addProperty("type", "lls")
                    addProperty("filter1", 0)
                }
            }
        } ?: emptyList()

        val tripDetectors = JsonArray()

        llsDetectors.forEach(tripDetectors::add)

        val detector = JsonObject()
        // A null intervalsString is written as JSON null, because Gson's addProperty maps a null
        // string to JsonNull.
        detector.addProperty("expr", intervalsString)
        detector.addProperty("timeFrom", from)
        detector.addProperty("timeTo", to)
        detector.addProperty("detalization", 193)

        json.add("detectors", tripDetectors)
        json.add("selector", detector)

        return json
    }

    /**
     * Uses the same trips detector as the day-interval request, but builds the selector expression
     * from the speed limit and sets detalization 139.
     */
    private fun prepareParamsForTripsFasterThanSpeedLimit(
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long,
        speedLimit: Double
    ): JsonObject {
        val json = addMainJsonProperties(unitId, from, to, userMeasure)

        val tripDetector  = JsonObject()
        tripDetector.addProperty("type", "trips")
        tripDetector.addProperty("filter1", 0)
        val tripDetectors = JsonArray()
        tripDetectors.add(tripDetector)
        val detector = JsonObject()
        // Builds the expression from the Double's string form: speedLimit 60.0 gives trips{s>60.0}
        // and 72.5 gives trips{s>72.5}.
        detector.addProperty("expr", "trips{s>$speedLimit}")
        detector.addProperty("timeFrom", from)
        detector.addProperty("timeTo", to)
        detector.addProperty("detalization", 139)

        json.add("detectors", tripDetectors)
        json.add("selector", detector)

        return json
    }
}
