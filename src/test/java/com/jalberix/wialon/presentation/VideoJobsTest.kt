package com.jalberix.wialon.presentation

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.main.units.history.Calendar
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView
import com.jalberix.wialon.presentation.video.VideoListContract
import com.jalberix.wialon.presentation.video.settings.VideoSettingsController
import com.jalberix.wialon.presentation.video.unitvideo.UnitVideoController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoItemsAdapter
import com.jalberix.wialon.presentation.video.unitvideo.livestream.CamerasAndMapVisibilityController
import com.jalberix.wialon.presentation.video.unitvideo.playback.save.PlaybackTagChooseController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesContract
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewContract
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesContract
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackContract
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenContract
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.util.SimpleTimeZone
import standin.StandInServer
import standin.defaultSeed

/**
 * The Video tab's jobs whose players can't run under Robolectric, driven through the app's own
 * presenters and views against the stand-in server: live streams (J75), playback of a period
 * (J77), saving a cut interval (J78), files by tag (J79), a recorded file with its cameras and the
 * unit's track (J80, J83), deleting files (J81) and the unit's camera settings (J82).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class VideoJobsTest {
    private lateinit var server: StandInServer
    private lateinit var driver: AppDriver
    private val component get() = driver.activity.component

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
            driver.waitFor(3_000) { shownFileTags().containsAll(tags) }
        }) { "${(driver.activity.findViewById<RecyclerView>(R.id.filesRecycler).adapter as VideoItemsAdapter).items.map { it.videoModels }} ${driver.describe()}" }
    }

    /** Unit 101 as the Video tab's list presents it, with its cameras. */
    private fun videoUnit(): UnitModel {
        val presenter = component.getVideoPresenter()
        val view = object : VideoListContract.ContractView {
            var units: List<UnitModel>? = null
            override fun onUnitsLoaded(units: List<UnitModel>) { this.units = units }
            override fun showProgressBar(show: Boolean) {}
            override fun clickProcessed() {}
        }
        presenter.attachView(view)
        presenter.loadUnits(false)
        assertTrue(driver.waitFor { view.units != null })
        presenter.detachView()
        return view.units!!.single { it.id == unitId }
    }

    /** The files list of the day (UTC) holding [time], as the files tab shows it. */
    private fun filesOfTheDay(unit: UnitModel, time: Long): List<VideoFilesItem> {
        val presenter = component.getVideoFilesPresenter()
        val view = object : VideoFilesContract.ContractView {
            var items: List<VideoFilesItem>? = null
            override fun updateList(items: List<VideoFilesItem>) { this.items = items }
            override fun fillCalendar(dates: List<Calendar>) {}
            override fun hideProgressBar() {}
        }
        presenter.attachView(view)
        presenter.showVideoFilesList(unit, Calendar(0, ServerTime(time, SimpleTimeZone(0, "UTC"))))
        assertTrue(driver.waitFor { view.items != null })
        presenter.detachView()
        return view.items!!
    }

    // ---- J75 ----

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

    // ---- J77 ----

    @Test
    fun playbackOfAPeriodAsksTheDeviceAndShowsTheTimelineCutToThePeriod() {
        signedIn()
        val unit = videoUnit()
        val start = twoCameraRecordingStart()
        val presenter = component.getPlaybackPresenter()
        val view = object : PlaybackContract.ContractView {
            var ok: VideoTimelineDomain? = null
            var error = false
            override fun setServerTime(time: com.jalberix.wialon.domain.entities.ServerTime) {}
            override fun showLoader(isNeedToShow: Boolean) {}
            override fun playBackOk(videoTimeline: VideoTimelineDomain) { ok = videoTimeline }
            override fun playBackError() { error = true }
            override fun enableExecuteButton(isEnable: Boolean) {}
        }
        presenter.attachView(view)
        // The period in ms, from a minute before the recording to its first minute.
        presenter.loadPlayback(unit, (start - 60) * 1000 + 999, (start + 60) * 1000, 0)

        // The device's timeline command reached the server, with the period in seconds.
        var command: JsonObject? = null
        assertTrue(driver.waitFor {
            command = serverUnit(0x100000).getAsJsonObject("prms")?.getAsJsonObject("cmd_last")?.getAsJsonObject("v")
            command != null
        })
        assertEquals("_video_timeline", command!!.get("c").asString)
        val param = JsonParser.parseString(command!!.get("param").asString).asJsonObject
        assertEquals(listOf(0L, start - 60, start + 60), listOf("cha_n", "time_from", "time_to").map { param.get(it).asLong })

        // The device answers: the unit's timeline property changes (what the server holds for it).
        val timeline = serverUnit(0x2).getAsJsonObject("prp").get("video_timeline").asString
        call("item/update_custom_property", JsonObject().apply {
            addProperty("itemId", unitId); addProperty("name", "video_timeline"); addProperty("value", timeline)
        })
        // The update comes with the session's next events pass; a units list that shows asks for
        // one at once (otherwise it runs every 10 s).
        var asked = 0L
        assertTrue(driver.waitFor {
            if (System.currentTimeMillis() - asked > 1000) {
                component.unitsListPresenter().subscribeToUpdate()
                asked = System.currentTimeMillis()
            }
            view.ok != null || view.error
        })
        val shown = view.ok
        assertNotNull("the playback failed though the timeline covers the period", shown)
        assertEquals(start - 60, shown!!.startTime)
        assertEquals(start + 60, shown.endTime)
        assertEquals(listOf(TimelineSegmentDomain(startTime = start, endTime = start + 60)), shown.timelineSegments)
    }

    // ---- J78 ----

    @Test
    fun savedPlaybackIntervalIsListedWithItsTag() {
        signedIn()
        val start = twoCameraRecordingStart() - 3600
        val presenter = component.playbackFullScreenPresenter
        val view = object : PlaybackFullScreenContract.ContractView {
            var saved = 0
            var failed = false
            override fun onUpdateUnit(unitModel: UnitModel) {}
            override fun showIntervalSavedMessage() { saved++ }
            override fun showSavePlaybackError() { failed = true }
        }
        presenter.attachView(view)
        // Without a duration nothing is saved.
        presenter.saveInterval(unitId, 0, "speed", (start - 3590).toDouble(), (start - 3600).toDouble(), null)
        presenter.saveInterval(unitId, 0, "speed", (start + 10).toDouble(), start.toDouble(), 30)
        assertTrue(driver.waitFor { view.saved > 0 || view.failed })
        assertFalse(view.failed)

        val files = serverFiles()
        assertTrue(files.none { it.second.fileStart() == start - 3600 })
        val tags = files.single { it.second.fileStart() == start }.let { (ch, tags) -> assertEquals(0, ch); tags }
        assertEquals(30, tags[0].asJsonObject.get("dur").asLong)
        val tag = tags.map { it.asJsonObject }.single { it.get("type").asString == "speed" }
        assertEquals(start + 10, tag.get("event_time").asLong)
        assertEquals(1, tag.get("manual").asInt)
    }

    // ---- J79 ----

    @Test
    fun theTagFilterShowsOnlyTheFilesWithThatTag() {
        signedIn()
        // A cut tagged "speed" (J78), an hour before the recording of both cameras (tagged "sensor_value").
        val start = twoCameraRecordingStart()
        component.playbackFullScreenPresenter.saveInterval(unitId, 0, "speed", (start - 3590).toDouble(), (start - 3600).toDouble(), 30)
        assertTrue(driver.waitFor { serverFiles().any { it.second.fileStart() == start - 3600 } })

        unitVideoScreen()
        filesOfTheRecordingDay(listOf("sensor_value", "speed"))
        driver.click(R.id.tagsButton)
        val chooser = driver.waitForScreen(PlaybackTagChooseController::class.java).view!!
        driver.views(chooser).first { it is RadioButton && it.text == "Speed" }.performClick()
        chooser.findViewById<View>(R.id.btnOk).performClick()
        assertTrue(driver.describe(), driver.waitFor { shownFileTags() == listOf("speed") })
    }

    // ---- J80, J83 ----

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

    // ---- J80 ----

    @Test
    fun recordedFileShowsTheUnitWhereTheTrackHadItAtThatMoment() {
        signedIn()
        val start = twoCameraRecordingStart()
        val moment = start + 60
        val expected = call("messages/load_interval", JsonObject().apply {
            addProperty("itemId", unitId); addProperty("timeFrom", start); addProperty("timeTo", start + 120)
            addProperty("flags", 0); addProperty("flagsMask", 0); addProperty("loadCount", 100000)
        }).asJsonObject.getAsJsonArray("messages").map { it.asJsonObject }.last { it.get("t").asLong <= moment }.getAsJsonObject("pos")

        // As the preview screen does: its cameras, then the positions of the file's interval, then
        // the unit's position at the moment the player reached.
        val presenter = component.videoFilesPreviewPresenter
        val view = object : VideoFilesPreviewContract.ContractView {
            var ready = false
            var unit: UnitModel? = null
            override fun onUpdateUnit(unitModel: UnitModel) { unit = unitModel }
            override fun initViews(visibilitySettings: UnitStreamsSettings?, restore: Boolean) { ready = true }
        }
        presenter.attachView(view)
        presenter.getVisibilitySettings(unitId, "01.01.2024 08:05:00")
        assertTrue("the preview did not set up its cameras", driver.waitFor(8_000) { view.ready })
        presenter.preparePositions(unitId, start, start + 120)
        assertTrue(driver.waitFor { presenter.getPositionForFiles(moment); view.unit != null })
        val position = view.unit!!.position!!
        assertEquals(unitId, view.unit!!.id)
        assertEquals(expected.get("y").asDouble, position.latitude, 1e-6)
        assertEquals(expected.get("x").asDouble, position.longitude, 1e-6)
    }

    // ---- J81 ----

    @Test
    fun deletingTheSelectedRecordingRemovesTheFilesOfAllItsCameras() {
        signedIn()
        val unit = videoUnit()
        val start = twoCameraRecordingStart()
        val onServer = serverFiles().size
        val items = filesOfTheDay(unit, start)
        val chosen = items.single { item -> item.videoModels.any { it.channel == 1 } }
        assertEquals(listOf(0, 1), chosen.videoModels.map { it.channel })
        chosen.isSelected = true

        val presenter = component.getDeleteVideoFilesPresenter()
        val view = object : DeleteVideoFilesContract.ContractView {
            var shown: List<VideoFilesItem>? = null
            var progress = false
            override fun updateList(items: List<VideoFilesItem>?) { shown = items }
            override fun showProgress(show: Boolean) { progress = show }
        }
        presenter.attachView(view)
        presenter.onNewViewStateInstance(unit, items)
        presenter.deleteFiles(items)
        assertTrue(driver.waitFor { view.shown?.size == items.size - 1 && !view.progress })

        // Both cameras' files are gone from the server, and only they.
        val left = serverFileUrls().map { it.second }
        assertTrue(left.none { url -> chosen.videoModels.any { it.url == url } })
        assertEquals(onServer - 2, left.size)
        assertEquals(items.filter { !it.isSelected }.flatMap { it.videoModels.map { m -> m.url } },
            filesOfTheDay(unit, start).flatMap { it.videoModels.map { m -> m.url } })
    }

    // ---- J82 ----

    /** The unit's cameras as the server holds them: (channel, flags, name). */
    private fun serverCameras() = call("unit/get_video_settings", JsonObject().apply { addProperty("itemId", unitId) }).asJsonObject
        .getAsJsonArray("settings").map { it.asJsonObject.let { c -> Triple(c.get("channel").asInt, c.get("flags").asInt, c.get("name").asString) } }

    @Test
    fun channel0CanBeSwitchedOffAndARenameReachesTheServerOnLeaving() {
        // The settings button shows when remote config turns it on.
        System.setProperty("remoteconfig.is_need_to_show_cameras_visibility_settings", "true")
        try {
            signedIn()
            unitVideoScreen()
        } finally {
            System.clearProperty("remoteconfig.is_need_to_show_cameras_visibility_settings")
        }
        driver.click(R.id.videoSettingsButton)
        driver.waitForScreen(VideoSettingsController::class.java)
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
    }

    @Test
    fun cameraSettingsAreSavedAndReadBackByTheVideoTab() {
        signedIn()
        val before = videoUnit().videoSettings!!.cameras.map { Triple(it.id, it.flags, it.name) }
        assertEquals(listOf(Triple(0, 1, "Road"), Triple(1, 1, "Cabin")), before)

        val settings = listOf(Triple(0, 1, "Road ahead"), Triple(1, 0, "Cabin"), Triple(2, 3, "Rear"))
        component.getVideoSettingsPresenter().updateVideoSettings(unitId, settings)
        var after: List<Triple<Int, Int, String>>? = null
        assertTrue(driver.waitFor {
            after = videoUnit().videoSettings!!.cameras.map { Triple(it.id, it.flags, it.name) }
            after != before
        })
        assertEquals(settings, after)
        // The switched-off camera stays in the list, off.
        assertEquals(listOf(true, false, true), videoUnit().videoSettings!!.cameras.map { it.isAvailable })
    }
}
