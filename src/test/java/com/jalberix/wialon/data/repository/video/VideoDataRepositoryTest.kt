/*
 * Lists unit 101's video files for the last two days through VideoDataRepository over the video
 * remote. The test signs in with a token straight through the session remote, then gets a video
 * token for the signed-in user. getFiles needs that token along with the unit and a time span in
 * seconds.
 */
package com.jalberix.wialon.data.repository.video

import android.app.Application
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.remote.di.RemoteCreator
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoDataRepositoryTest {

    companion object {
        private const val TOKEN = "0f3c9a1b2d4e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7e8f9a0b1c2"
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startStandIn() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val remote = RemoteCreator()

    @Test
    fun theUnitsFilesOfTheLastTwoDaysAreListedWithTheirTags() {
        // The sign-in result provides the user id and session id that the video token is requested
        // with.
        val session = remote.makeSessionRemote().loginToken("com.jalberix.wialon", 1, TOKEN)
        val token = remote.makeSessionRemote().getOrCreateVideoToken(session.user.id, session.sessionId)
        val now = System.currentTimeMillis() / 1000

        // The span runs from now - 2 * 86400 = now - 172800 seconds up to now.
        val files = VideoDataRepository(remote.makeVideoRemote()).getFiles(101, now - 2 * 86400, now, token)
        // Every file must have a URL and a last tag of type file.
        assertTrue(files.isNotEmpty() && files.all { !it.url.isNullOrEmpty() && it.tags.last().type == "file" })
        // The files come from channels 0 and 1, read from each file's first tag.
        assertEquals(setOf(0, 1), files.map { it.tags.first().channel }.toSet())
    }
}
