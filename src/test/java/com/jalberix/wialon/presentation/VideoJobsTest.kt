package com.jalberix.wialon.presentation

import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.vtm.AndroidMarker
import com.jalberix.vtm.TextureMapView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.map.base.vtm.VtmMapController
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView
import com.jalberix.wialon.presentation.video.settings.VideoSettingsController
import com.jalberix.wialon.presentation.video.unitvideo.UnitVideoController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoItemsAdapter
import com.jalberix.wialon.presentation.video.unitvideo.livestream.CamerasAndMapVisibilityController
import com.jalberix.wialon.presentation.video.unitvideo.playback.save.PlaybackTagChooseController
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesController
import com.jalberix.wialon.presentation.video.unitvideo.playback.DatePickerDialog
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.playback.TimePickerDialog
import com.jalberix.wialon.presentation.video.unitvideo.playback.TimelineView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.oscim.layers.marker.ItemizedLayer
import standin.StandInServer
import standin.defaultSeed

/**
 * The Video tab's jobs against the stand-in server: live streams, playback of a period, saving a
 * cut interval, files by tag, a recorded file with its cameras and the unit's track, deleting files
 * and the unit's camera settings. Robolectric's
 * players never get ready on their own: a test tells a player its file is prepared, as the
 * device's player would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class VideoJobsTest {
    private lateinit var server: StandInServer
    private lateinit var driver: AppDriver

    private val unitId = 101L

    /**
     * The seed with the video commands the app looks for: the device type of unit 101 offers
     * them (the Video tab lists only such units) and the unit can run "_video_timeline".
     */
    private fun videoSeed(redirect: Boolean = false): String {
        val seed = JsonParser.parseString(defaultSeed()).asJsonObject
        val unit = seed.getAsJsonArray("units").map { it.asJsonObject }.first { it.get("id").asLong == unitId }
        val hw = seed.getAsJsonArray("hwTypes").map { it.asJsonObject }.first { it.get("id").asLong == unit.get("hw").asLong }
        listOf("_video_live", "_video_playback", "_video_timeline", "_video_download").forEach {
            hw.getAsJsonObject("cmds").add(it, JsonObject().apply { addProperty("hw_format", 0) })
        }
        unit.getAsJsonArray("cmds").add(JsonObject().apply {
            addProperty("n", "Video timeline"); addProperty("c", "_video_timeline"); addProperty("p", "")
            addProperty("a", 16); addProperty("l", "")
        })
        unit.getAsJsonObject("video").addProperty("redirect", redirect)
        return seed.toString()
    }

    private fun signedIn(seed: String = videoSeed()) {
        server = AppDriver.serverFor(seed)
        driver = AppDriver().signedIn()
    }

    @After
    fun stopServer() {
        AppDriver.close()
        if (::server.isInitialized) server.stop()
    }

    // ---- the server, read and written as another client would ----

    private fun http(path: String, method: String = "GET", form: String? = null, auth: String? = null): String {
        val c = URL(server.baseUrl.trimEnd('/') + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        auth?.let { c.setRequestProperty("Authorization", it) }
        form?.let {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { o -> o.write(it.toByteArray()) }
        }
        return c.inputStream.use { String(it.readBytes()) }
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    private val sid: String by lazy {
        val token = JsonParser.parseString(http("/oauth/token", "POST", "login=demo&password=demo-pass")).asJsonObject.get("access_token").asString
        call("token/login", JsonObject().apply { addProperty("token", token) }, null).asJsonObject.get("eid").asString
    }

    private fun call(svc: String, params: JsonObject, sid: String? = this.sid): JsonElement =
        JsonParser.parseString(http("/wialon/ajax.html", "POST",
            "svc=${enc(svc)}&params=${enc(params.toString())}" + (sid?.let { "&sid=$it" } ?: "")))

    /** Unit 101 as the server renders it with [flags]. */
    private fun serverUnit(flags: Int): JsonObject = call("core/search_items", JsonObject().apply {
        add("spec", JsonObject().apply {
            addProperty("itemsType", "avl_unit"); addProperty("propName", "sys_id"); addProperty("propValueMask", "$unitId")
        })
        addProperty("flags", flags)
    }).asJsonObject.getAsJsonArray("items").first().asJsonObject

    /** The unit's files on the video service: (channel, file tags), the file's event tags first. */
    private fun serverFiles(): List<Pair<Int, JsonArray>> {
        val files = JsonParser.parseString(http("/v1/files/$unitId?time_from=0", auth = sid)).asJsonObject.getAsJsonObject("files")
        return files.entrySet().flatMap { (ch, list) -> list.asJsonArray.map { ch.toInt() to it.asJsonObject.getAsJsonArray("tags") } }
    }

    /** The unit's files on the video service: (start, address). */
    private fun serverFileUrls(): List<Pair<Long, String>> = JsonParser.parseString(http("/v1/files/$unitId?time_from=0", auth = sid)).asJsonObject
        .getAsJsonObject("files").entrySet().flatMap { (_, l) -> l.asJsonArray.map { it.asJsonObject.let { f -> f.getAsJsonArray("tags").fileStart() to f.get("url").asString } } }

    private fun JsonArray.fileStart() = get(0).asJsonObject.get("start_time").asLong

    /** Start of the seed's recording made by both cameras at once (the only one of camera 1). */
    private fun twoCameraRecordingStart(): Long = serverFiles().single { it.first == 1 }.second.fileStart()

    /** A 60 s cut of camera 0 from [start] tagged [tag], saved on the video service by another client. */
    private fun savedOnServer(start: Long, tag: String) {
        http("/v1/files/$unitId?cha_n=0&time=$start&duration=60", "POST", "{\"tags\":[{\"type\":\"$tag\",\"event_time\":$start}]}", sid)
    }

    /** Where the unit was at [time] by its message history on the server: (latitude, longitude). */
    private fun placeAt(time: Long): Pair<Double, Double> = call("messages/load_interval", JsonObject().apply {
        addProperty("itemId", unitId); addProperty("timeFrom", time - 600); addProperty("timeTo", time)
        addProperty("flags", 0); addProperty("flagsMask", 0); addProperty("loadCount", 100000)
    }).asJsonObject.getAsJsonArray("messages").last().asJsonObject.getAsJsonObject("pos").let { it.get("y").asDouble to it.get("x").asDouble }

    /** A message of the unit, on the user's day of [time] and before it, whose next one comes 10 minutes later: the time it was sent. */
    private fun parkedMessageTime(time: Long): Long = call("messages/load_interval", JsonObject().apply {
        val day = userCalendar(time).apply { set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0) }
        addProperty("itemId", unitId); addProperty("timeFrom", day.timeInMillis / 1000); addProperty("timeTo", time)
        addProperty("flags", 0); addProperty("flagsMask", 0); addProperty("loadCount", 100000)
    }).asJsonObject.getAsJsonArray("messages").map { it.asJsonObject.get("t").asLong }.zipWithNext().first { (a, b) -> b - a == 600L }.first

    /** The user's time zone: the server holds its offset in seconds. */
    private val userZone by lazy {
        SimpleTimeZone(JsonParser.parseString(videoSeed()).asJsonObject.getAsJsonObject("user").getAsJsonObject("prp").get("tz").asInt * 1000, "user")
    }

    private fun userTime(time: Long) = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = userZone }.format(time * 1000)

    private fun userCalendar(time: Long) = java.util.Calendar.getInstance(userZone).apply { timeInMillis = time * 1000 }

    // ---- the app ----

    /** Video tab -> Truck 01: the unit's video screen. */
    private fun unitVideoScreen() {
        driver.click("Video")
        driver.click("Truck 01")
        driver.waitForScreen(UnitVideoController::class.java)
    }

    /** The tags of the rows the files tab shows. */
    private fun shownFileTags() = (driver.activity.findViewById<RecyclerView>(R.id.filesRecycler).adapter as VideoItemsAdapter)
        .shownItems.map { it.videoModels.first().type }

    /** The rows the files tab shows: (tag, time). */
    private fun shownFileRows() = driver.views(driver.activity.findViewById(R.id.filesRecycler)).filter { it.id == R.id.tagTextView }
        .map { (it as TextView).text.toString() to (it.parent as View).findViewById<TextView>(R.id.timeTextView).text.toString() }

    /** Chooses [tag] in the tag dialog and confirms. */
    private fun chooseTag(tag: String) {
        val chooser = driver.waitForScreen(PlaybackTagChooseController::class.java).view!!
        driver.views(chooser).first { it is RadioButton && it.text == tag }.performClick()
        chooser.findViewById<View>(R.id.btnOk).performClick()
    }

    /** The map of the screen on top, once it is ready. */
    private fun readyMapOnTop(): BaseMapController? {
        fun all(c: Controller): List<Controller> = listOf(c) + c.childRouters.flatMap { r -> r.backstack.flatMap { all(it.controller) } }
        return driver.top()?.let(::all)?.filterIsInstance<BaseMapController>()?.firstOrNull { it.cameraPosition != null }
    }

    /** Where the map of the screen on top shows the unit: (latitude, longitude), null while it shows no marker of it. */
    private fun shownUnitPlace(): Pair<Double, Double>? = readyMapOnTop()?.childRouters?.flatMap { it.backstack }
        ?.map { it.controller }?.filterIsInstance<VtmMapController>()?.firstOrNull()?.view?.findViewById<TextureMapView>(R.id.vtm_map_view)
        ?.map()?.layers()?.filterIsInstance<ItemizedLayer>()?.firstOrNull()?.itemList?.mapNotNull { (it as AndroidMarker).data as? UnitMarker }
        ?.firstOrNull { it.id == unitId }?.let { it.latitude to it.longitude }

    /** Waits until the map on top shows the unit somewhere, and returns where it first shows it. */
    private fun firstShownUnitPlace(): Pair<Double, Double>? {
        var place: Pair<Double, Double>? = null
        driver.waitFor { place = shownUnitPlace(); place != null }
        return place
    }

    /** Taps the playback timeline at [fraction] of its length, as a finger does: playback moves there. */
    private fun tapTimeline(screen: View, fraction: Float) {
        val bar = screen.findViewById<TimelineView>(R.id.timelineView).findViewById<SeekBar>(R.id.seekBar)
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * fraction
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { bar.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, bar.height / 2f, 0)) }
    }

    /**
     * Playback tab: the period [from]..[to] (s, whole minutes of one day) picked on the day and time
     * pickers and asked of the device. The test then answers as the device does (the unit's timeline
     * property). Returns the full screen that opens, once its map is ready.
     */
    private fun playback(from: Long, to: Long): View {
        val day = userCalendar(from)
        val dayOfMonth = day.get(java.util.Calendar.DAY_OF_MONTH)
        val month = SimpleDateFormat(" MMMM yyyy", Locale.getDefault()).apply { timeZone = userZone }.format(day.time)
        driver.click(R.id.dateButton)
        // The calendar's days, as a screen reader offers them.
        driver.views(driver.waitForScreen(DatePickerDialog::class.java).view!!).mapNotNull { it.accessibilityNodeProvider }
            .first { it.createAccessibilityNodeInfo(dayOfMonth)?.contentDescription?.endsWith(month) == true }
            .performAction(dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null)
        driver.click(R.id.btnOk)
        // The start once more at the end: the end the day kept (now's time) may have held it back.
        listOf(R.id.timeFromButton to from, R.id.timeToButton to to, R.id.timeFromButton to from).forEach { (button, time) ->
            driver.click(button)
            val picker = driver.waitForScreen(TimePickerDialog::class.java).view!!.findViewById<TimePicker>(R.id.timePicker)
            val at = userCalendar(time)
            picker.hour = at.get(java.util.Calendar.HOUR_OF_DAY)
            picker.minute = at.get(java.util.Calendar.MINUTE)
            driver.click(R.id.btnOk)
        }
        driver.click(R.id.executeButton)

        // The device's timeline command reached the server, with the period in seconds.
        var param: JsonObject? = null
        assertTrue(driver.describe(), driver.waitFor {
            param = serverUnit(0x100000).getAsJsonObject("prms")?.getAsJsonObject("cmd_last")?.getAsJsonObject("v")
                ?.takeIf { it.get("c").asString == "_video_timeline" }?.let { JsonParser.parseString(it.get("param").asString).asJsonObject }
            param?.get("time_from")?.asLong == from
        })
        assertEquals(listOf(0L, from, to), listOf("cha_n", "time_from", "time_to").map { param!!.get(it).asLong })
        // The device answers: the unit's timeline property changes (what the server holds for it);
        // the app reads it with its next unit updates (every 10 s).
        call("item/update_custom_property", JsonObject().apply {
            addProperty("itemId", unitId); addProperty("name", "video_timeline")
            addProperty("value", serverUnit(0x2).getAsJsonObject("prp").get("video_timeline").asString)
        })
        val screen = driver.waitForScreen(PlaybackFullScreenController::class.java, 60_000).view!!
        assertTrue(driver.waitFor { readyMapOnTop() != null })
        return screen
    }

    /** Tells the preview's players that their files ([seconds] long) are prepared, as the device's player does. */
    private fun preparePlayers(preview: View, seconds: Int) {
        val player = object : MediaPlayer() {
            override fun getDuration() = seconds * 1000
            override fun seekTo(msec: Int) {}
        }
        driver.views(preview.findViewById(R.id.videoFilesRecycler)).filterIsInstance<VideoView>().forEach { shadowOf(it).onPreparedListener.onPrepared(player) }
    }

    /**
     * Files tab -> the day of the seed's recording made by both cameras, whose rows include [tags]:
     * today, or the day before while that time of day is still to come (the stand-in keeps its
     * recordings in the past).
     */
    private fun filesOfTheRecordingDay(tags: List<String>) {
        driver.click("Files")
        val days = driver.activity.findViewById<RecyclerView>(R.id.calendarVideoFiles)
        check((0..2).any { day ->
            driver.waitFor { days.findViewHolderForAdapterPosition(day) != null }
            days.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
            // Once the day's own load is done, as its overlay shows: an earlier load's list may already match.
            driver.waitFor(3_000) { !(days.parent as View).findViewById<View>(R.id.progressBar).isShown && shownFileTags().containsAll(tags) }
        }) { "${(driver.activity.findViewById<RecyclerView>(R.id.filesRecycler).adapter as VideoItemsAdapter).items.map { it.videoModels }} ${driver.describe()}" }
    }

    private fun liveLinkOf(channel: Int): String {
        val view = StreamingView(driver.activity)
        var error: String? = null
        view.startStream(unitId, channel) { error = it }
        assertTrue(driver.waitFor { view.streamLink != null || error != null })
        assertNull(error)
        return view.streamLink!!
    }

    @Test
    fun liveStreamOfACameraGetsAPlayableLiveLink() {
        signedIn()
        val link = liveLinkOf(1)
        assertTrue(link, link.startsWith("${UrlSource.videoApiUrl}/v1/streams/$unitId/") && link.endsWith("/index.m3u8"))
        val playlist = String(URL(link).openStream().use { it.readBytes() })
        assertTrue(playlist.startsWith("#EXTM3U"))
        // A live playlist has no end.
        assertFalse(playlist.contains("#EXT-X-ENDLIST"))
    }

    @Test
    fun liveStreamBehindARedirectGetsTheRedirectTarget() {
        signedIn(videoSeed(redirect = true))
        val link = liveLinkOf(0)
        assertTrue(link, link.startsWith("${UrlSource.videoApiUrl}/v1/streams/$unitId/") && link.endsWith("/index.m3u8"))
    }

    @Test
    fun playbackShowsTheUnitWhereItWasAtThePlaybackTimeForTwoPeriods() {
        signedIn()
        val start = twoCameraRecordingStart()
        unitVideoScreen()
        driver.click("Playback")
        // The recording's two minutes: the map shows the unit where it was at the start, then where
        // it was at the time the timeline is tapped at.
        val screen = playback(start, start + 120)
        assertEquals(listOf(userTime(start), userTime(start + 120)), listOf(R.id.startTime, R.id.endTime).map { screen.findViewById<TextView>(it).text.toString() })
        assertEquals(placeAt(start), firstShownUnitPlace())
        tapTimeline(screen, 0.75f)
        val tapped = placeAt(screen.findViewById<TimelineView>(R.id.timelineView).currentTimeSec)
        assertTrue(driver.waitFor { shownUnitPlace() == tapped })
        assertFalse(placeAt(start) == tapped)

        // Two minutes while the unit stands, between two of its messages (parked, it sends one every
        // 10 minutes), with a cut recorded then: from the start, it shows where the last message
        // before the period put it.
        driver.activity.onBackPressed()
        val parked = parkedMessageTime(start)
        savedOnServer(parked + 120, "speed")
        playback(parked + 120, parked + 240)
        assertEquals(placeAt(parked), firstShownUnitPlace())

        // Rebuilt from its saved state (Android dropped the activity), the screen shows the period again.
        val saved = Bundle()
        driver.activityController.saveInstanceState(saved)
        driver = AppDriver().start(saved)
        val again = driver.waitForScreen(PlaybackFullScreenController::class.java).view!!
        assertEquals(listOf(userTime(parked + 120), userTime(parked + 240)), listOf(R.id.startTime, R.id.endTime).map { again.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun cutsSavedFromPlaybackAreFilesOfTheirOwnWithTheirTags() {
        signedIn()
        val start = twoCameraRecordingStart()
        val before = serverFiles()
        unitVideoScreen()
        driver.click("Playback")
        val screen = playback(start, start + 120)
        // A cut is the minute around the timeline's time: first around the recording's start, then
        // around 90 s into it, which starts inside the recording, and once more there.
        listOf(0f to "Speed", 0.75f to "Fuel filling", null to "Fuel theft").forEach { (at, tag) ->
            at?.let { tapTimeline(screen, it) }
            driver.click(R.id.cutIcon)
            driver.click(R.id.saveIcon)
            chooseTag(tag)
            driver.waitForScreen(PlaybackFullScreenController::class.java)
        }

        var cuts: List<JsonArray> = emptyList()
        assertTrue(driver.waitFor { cuts = (serverFiles() - before.toSet()).map { it.second }.sortedBy { it.fileStart() }; cuts.size >= 3 })
        assertEquals(listOf("speed", "fuel_filling", "fuel_theft"), cuts.map { it[0].asJsonObject.get("type").asString })
        assertEquals(start - 30, cuts[0].fileStart())
        assertTrue(cuts[1].fileStart() in start + 1 until start + 120)
        assertEquals(cuts[1].fileStart(), cuts[2].fileStart())
        assertTrue(cuts.all { it[0].asJsonObject.get("dur").asLong == 60L && it[0].asJsonObject.get("manual").asInt == 1 })

        // The two cuts of one time are rows of their own; the filter shows one, whose preview plays its file.
        driver.activity.onBackPressed()
        filesOfTheRecordingDay(listOf("sensor_value", "speed", "fuel_filling", "fuel_theft"))
        driver.click(R.id.tagsButton)
        chooseTag("Fuel theft")
        assertTrue(driver.describe(), driver.waitFor { shownFileTags() == listOf("fuel_theft") })
        // The row; the tags button now reads "Fuel theft" too.
        driver.activity.findViewById<RecyclerView>(R.id.filesRecycler).getChildAt(0).performClick()
        val preview = driver.waitForScreen(VideoFilesPreviewController::class.java).view!!
        val played = { driver.views(preview.findViewById(R.id.videoFilesRecycler)).filterIsInstance<VideoView>().map { shadowOf(it).videoURIString } }
        assertTrue(driver.describe(), driver.waitFor { played().isNotEmpty() })
        val theft = JsonParser.parseString(http("/v1/files/$unitId?time_from=0", auth = sid)).asJsonObject.getAsJsonObject("files").entrySet()
            .flatMap { (_, l) -> l.asJsonArray.map { it.asJsonObject } }.single { it.getAsJsonArray("tags")[0].asJsonObject.get("type").asString == "fuel_theft" }
        assertEquals(listOf(theft.get("url").asString), played())
    }

    @Test
    fun theFilesRowsShowTheUsersTimesAndTheTagFilterOnlyTheFilesWithThatTag() {
        // The device is in another zone than the user's.
        val deviceZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        try {
            signedIn()
            // A cut tagged "speed", an hour before the recording of both cameras (tagged "sensor_value" 40 s in).
            val start = twoCameraRecordingStart()
            savedOnServer(start - 3600, "speed")
            val event = serverFiles().single { it.first == 1 }.second[0].asJsonObject.get("event_time").asLong

            unitVideoScreen()
            filesOfTheRecordingDay(listOf("sensor_value", "speed"))
            assertTrue(shownFileRows().toString(), shownFileRows().containsAll(listOf("Sensor value" to userTime(event), "Speed" to userTime(start - 3600))))
            driver.click(R.id.tagsButton)
            chooseTag("Speed")
            assertTrue(driver.describe(), driver.waitFor { shownFileTags() == listOf("speed") })
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }

    @Test
    fun aRecordedFileWithNoSavedCameraChoicePlaysAndOffersAllItsCameras() {
        signedIn()
        val start = twoCameraRecordingStart()
        unitVideoScreen()
        filesOfTheRecordingDay(listOf("sensor_value"))
        driver.click("Sensor value")
        val preview = driver.waitForScreen(VideoFilesPreviewController::class.java).view!!
        val played = { driver.views(preview.findViewById(R.id.videoFilesRecycler)).filterIsInstance<VideoView>().map { shadowOf(it).videoURIString } }
        assertTrue(driver.describe(), driver.waitFor { played().size == 2 })
        assertEquals(serverFileUrls().filter { it.first == start }.map { it.second }.sorted(), played().sorted())

        preview.findViewById<View>(R.id.videoCamButton).performClick()
        val choice = driver.waitForScreen(CamerasAndMapVisibilityController::class.java).view!!
        assertEquals(listOf("Map", "Road", "Cabin"), driver.views(choice).filterIsInstance<CheckBox>().map { it.text.toString() })
    }

    @Test
    fun eachRecordedFileShowsTheUnitWhereItWasAtItsStart() {
        signedIn()
        // Two files of the same drive, 5 and 10 minutes after the recording of both cameras; the
        // first starts 5 s after a message (driving, the unit sends one a minute).
        val start = twoCameraRecordingStart()
        savedOnServer(start + 305, "speed")
        savedOnServer(start + 600, "fuel_filling")
        unitVideoScreen()
        filesOfTheRecordingDay(listOf("speed", "fuel_filling"))
        listOf("Speed" to start + 305, "Fuel filling" to start + 600).forEach { (row, time) ->
            driver.click(row)
            val preview = driver.waitForScreen(VideoFilesPreviewController::class.java).view!!
            // As on a device, the map is ready before the file is.
            assertTrue(driver.waitFor { readyMapOnTop() != null && driver.views(preview).any { it is VideoView } })
            preparePlayers(preview, 60)
            assertEquals(row, placeAt(time), firstShownUnitPlace())
            driver.activity.onBackPressed()
            driver.waitForScreen(UnitVideoController::class.java)
        }
    }

    @Test
    fun deletingTheSelectedRecordingRemovesTheFilesOfAllItsCameras() {
        signedIn()
        // The day also holds a cut an hour before the recording of both cameras, which stays.
        val start = twoCameraRecordingStart()
        savedOnServer(start - 3600, "speed")
        val before = serverFileUrls()
        val recording = before.filter { it.first == start }
        assertEquals(2, recording.size)

        unitVideoScreen()
        filesOfTheRecordingDay(listOf("sensor_value", "speed"))
        val rows = shownFileTags()
        driver.click(R.id.deleteFilesButton)
        val screen = driver.waitForScreen(DeleteVideoFilesController::class.java).view!!
        // The recording's row, ticked by its check box.
        var box: View? = null
        assertTrue(driver.waitFor { box = driver.views(screen).firstOrNull { it is TextView && it.text == "Sensor value" }?.let { (it.parent.parent as View).findViewById(R.id.selectCheckBox) }; box != null })
        box!!.performClick()
        driver.click(R.id.deleteSelected)
        driver.click("OK")

        // Both cameras' files are gone from the server, and only they; back on the files tab, the row is gone.
        assertTrue(serverFileUrls().toString(), driver.waitFor { serverFileUrls() == before - recording.toSet() })
        driver.activity.onBackPressed()
        driver.waitForScreen(UnitVideoController::class.java)
        assertTrue(driver.describe(), driver.waitFor { shownFileTags() == rows - "sensor_value" })
    }

    /** The unit's cameras as the server holds them: (channel, flags, name). */
    private fun serverCameras() = call("unit/get_video_settings", JsonObject().apply { addProperty("itemId", unitId) }).asJsonObject
        .getAsJsonArray("settings").map { it.asJsonObject.let { c -> Triple(c.get("channel").asInt, c.get("flags").asInt, c.get("name").asString) } }

    /** The camera settings screen of Truck 01, opened from the Video tab by taps. */
    private fun cameraSettingsScreen(): View {
        driver.click("Video")
        driver.click("Truck 01")
        driver.waitForScreen(UnitVideoController::class.java)
        driver.click(R.id.videoSettingsButton)
        return driver.waitForScreen(VideoSettingsController::class.java).view!!
    }

    /** The names of the cameras the settings screen shows on, and which of the first two channels its dialog has ticked. */
    private fun shownCameras(screen: View): Pair<List<String>, List<Boolean>> {
        val names = driver.views(screen).filterIsInstance<EditText>().filter { it.isShown }.map { it.text.toString() }
        driver.click(R.id.setOfCameras)
        val channels = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertTrue(driver.waitFor { channels.childCount > 0 })
        return names to (0..1).map { channels.isItemChecked(it) }
    }

    @Test
    fun channel0CanBeSwitchedOffAndARenameReachesTheServerOnLeavingAndIsReadBack() {
        // The settings button shows when remote config turns it on.
        System.setProperty("remoteconfig.is_need_to_show_cameras_visibility_settings", "true")
        try {
            signedIn()
            cameraSettingsScreen()
            driver.click(R.id.setOfCameras)
            val channels = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            assertTrue(driver.waitFor { channels.childCount > 0 })
            assertEquals("Road", channels.adapter.getItem(0).toString())
            channels.performItemClick(channels.getChildAt(0), 0, 0)
            driver.click("OK")
            assertTrue(serverCameras().toString(), driver.waitFor { serverCameras().first() == Triple(0, 0, "Road") })

            driver.views(driver.activity.window.decorView).filterIsInstance<EditText>().single { it.isShown && it.text.toString() == "Cabin" }.setText("Cabin rear")
            driver.activity.onBackPressed()
            assertTrue(serverCameras().toString(), driver.waitFor { serverCameras() == listOf(Triple(0, 0, "Road"), Triple(1, 1, "Cabin rear")) })

            // The app started again reads them back from the server: the settings show the renamed camera alone, channel 0 off.
            driver.activityController.pause().stop().destroy()
            driver = AppDriver().start()
            assertEquals(listOf("Cabin rear") to listOf(false, true), shownCameras(cameraSettingsScreen()))
        } finally {
            System.clearProperty("remoteconfig.is_need_to_show_cameras_visibility_settings")
        }
    }

    /** Auto-save tapped on and off again before leaving: the cameras' flags reach the server as they were. */
    @Test
    fun autoSaveTappedTwiceLeavesTheCamerasFlagsAsTheyWere() {
        System.setProperty("remoteconfig.is_need_to_show_cameras_visibility_settings", "true")
        try {
            signedIn()
            val before = serverCameras()
            val screen = cameraSettingsScreen()
            val autoSave = driver.views(screen).first { it.id == R.id.autoSaveLayer && it.isShown }
            repeat(2) { autoSave.performClick() }
            driver.views(screen).filterIsInstance<EditText>().single { it.isShown && it.text.toString() == "Cabin" }.setText("Cabin rear")
            driver.activity.onBackPressed()
            assertTrue(serverCameras().toString(), driver.waitFor { serverCameras().any { it.third == "Cabin rear" } })
            assertEquals(before.map { it.second }, serverCameras().map { it.second })
        } finally {
            System.clearProperty("remoteconfig.is_need_to_show_cameras_visibility_settings")
        }
    }
}
