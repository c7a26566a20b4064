/*
 * Checks the smaller storages LocalCreator makes: settings written through one creator must be
 * read back through a new one, a report is kept as a file until clear, addresses are cached per
 * coordinate pair, and in this environment the location provider is the Google one.
 */
package com.jalberix.wialon.local

import android.app.Application
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import com.jalberix.wialon.data.model.AddressData
import com.jalberix.wialon.local.location.GMSLocationService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStorageTest {

    private val creator = localCreator()

    @Test
    fun `app, what's new, migration, expiration and command settings are written and read back`() = io {
        // Each line makes its own storage object, so nothing relies on a shared instance.
        creator.makeAppSettingsLocal().mostUsedNavigationApps = mutableMapOf("maps" to 3)
        creator.makeWhatsNewLocal().shownWhatsNewVersionCode = 2304
        creator.makeMigrationLocal().isMigrationDone = true
        creator.makeExpirationLocal().dateOfExpirationAlert = 1000L to "expires soon"
        creator.makeExpirationLocal().dateOfLastLocalExpirationAlert = 2000
        creator.makeCommandsLocal().saveCommandParams("Lock", "{\"a\":1}")

        // A new creator can read only what was persisted.
        val fresh = localCreator()
        assertEquals(mapOf("maps" to 3), fresh.makeAppSettingsLocal().mostUsedNavigationApps)
        assertEquals(2304L, fresh.makeWhatsNewLocal().shownWhatsNewVersionCode)
        assertTrue(fresh.makeMigrationLocal().isMigrationDone)
        assertEquals(1000L to "expires soon", fresh.makeExpirationLocal().dateOfExpirationAlert)
        assertEquals(2000L, fresh.makeExpirationLocal().dateOfLastLocalExpirationAlert)
        assertEquals("{\"a\":1}", fresh.makeCommandsLocal().getCommandParams("Lock"))
        // Params were saved for Lock only.
        assertNull(fresh.makeCommandsLocal().getCommandParams("Unlock"))
    }

    @Test
    fun `a report is written to a file that clear deletes`() = io {
        val reports = creator.makeReportsLocal()
        // Returns the path of the written file, which getReportResult must report back.
        val path = reports.updateReportResult(byteArrayOf(1, 2, 3), "report.pdf")

        assertEquals(path, reports.getReportResult())
        assertEquals(3L, File(path).length())
        reports.clear()
        // clear deletes the file and resets the stored result to an empty string.
        assertFalse(File(path).exists())
        assertEquals("", reports.getReportResult())
    }

    @Test
    fun `addresses are cached by exact coordinates`() = io {
        val gis = creator.makeGisLocal()
        gis.insertAddress(AddressData(1.0, 2.0, "Main st"))

        assertEquals("Main st", gis.resolveAddress(1.0, 2.0))
        // A missing longitude finds nothing, even for cached coordinates.
        assertNull(gis.resolveAddress(1.0, null))
    }

    @Test
    fun `without Google or Huawei services the location provider is the Google one`() {
        // The Robolectric environment has neither Google nor Huawei services, and the provider
        // falls back to GMSLocationService.
        assertTrue(creator.makeLocationProvider() is GMSLocationService)
    }
}
