/*
 * Checks that a settings migration counts as needed until the stored settings have really reached
 * the server. The test starts a server, signs in by token to get a session id, and builds the
 * local stores and the settings repository over that session. It then runs MigrateSettingsIfNeeded
 * twice. The first run has no settings on the session and must fail while the migration stays
 * needed. The second run has settings and must succeed, clear the need, and leave the sent map
 * layer on the server's user.
 */
package com.jalberix.wialon.domain.interactor.migration

import android.app.Application
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.repository.application.AppSettingsDataRepository
import com.jalberix.wialon.data.repository.migration.MigrationDataRepository
import com.jalberix.wialon.data.repository.settings.SettingsDataRepository
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.event.EventManager
import com.jalberix.wialon.domain.interactor.SettingsChecksTest
import com.jalberix.wialon.local.localCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationTest {

    @Test
    fun migrationIsNeededUntilTheStoredSettingsHaveBeenSentToTheServer() = runBlocking {
        val server = startStandIn()
        try {
            val remote = RemoteCreator()
            // Kept as a lambda so it can run twice: once here for the session id, and once at the
            // end to read the user's properties back from the server.
            val login = { remote.makeSessionRemote().loginToken(BuildConfig.APPLICATION_ID, 1, SettingsChecksTest.TOKEN) }
            val creator = localCreator()
            // The session gets the id of a fresh login, plus userId 10, the same 10 that is passed
            // first to Settings below.
            val session = creator.makeSessionLocal().apply { sid = login().sessionId; userId = 10 }
            val appSettingsLocal = creator.makeAppSettingsLocal()
            val migration = MigrationDataRepository(creator.makeMigrationLocal(), creator.makeNotificationsLocal())
            val settings = SettingsDataRepository(RuntimeEnvironment.getApplication(), session, appSettingsLocal,
                EventManager(), remote.makeBatchRemote())
            val migrate = MigrateSettingsIfNeeded(migration, settings, AppSettingsDataRepository(appSettingsLocal))
            // A fresh local store starts with the migration marked as needed.
            assertEquals(right(true), IsMigrationNeeded(migration).run())

            // With no settings on the session, the run throws instead of returning a result;
            // runCatching turns that throw into a failure.
            assertTrue(runCatching { migrate.run() }.isFailure)
            // The failed run must leave the need flag set.
            assertEquals(right(true), IsMigrationNeeded(migration).run())

            // The thirteenth argument, 3, is the map layer that the final login expects to find on
            // the server.
            session.settings = Settings(10, "demo", 0, false, true, false, true, true, false, false, false,
                true, 3, 0, true, "", true, false)
            assertEquals(right(Unit), migrate.run())
            assertEquals(right(false), IsMigrationNeeded(migration).run())
            // A new login reads the server's copy, so this passes only if the settings were sent,
            // not just marked as migrated locally.
            assertEquals(3, login().user.property.mapLayer)
        } finally {
            // Runs in finally, so a failed assertion still stops the server before other tests
            // run.
            server.stop()
        }
    }
}
