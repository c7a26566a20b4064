/*
 * Exercises the geofence storage from LocalCreator: geofences and groups keyed by resource and id,
 * per-geofence details, point lookups, the subscribed sid and the two cache clears.
 * clearGeoFencesCache empties everything but the groups, while clearAllGeoFencesCache drops the
 * groups too.
 */
package com.jalberix.wialon.local

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFencesGroupData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoFenceStorageTest {

    private val geoFences = localCreator().makeGeoFenceLocal()

    /**
     * Every fence is alike apart from id, name and resource, so equality checks compare whole
     * rows; the resource defaults to 42.
     */
    private fun fence(id: Long, name: String, resourceId: Long = 42) =
        GeoFenceData(resourceId, id, name, null, "desc", 3, 1.0, 2.0, 3.0, 4.0, 2.0, 3.0)

    @Test
    fun `geofences and groups are stored once per resource and id and sorted by name`() = io {
        // Fence 1 appears under resources 42 and 43 and both are kept; group 6 is saved with null
        // geofences.
        geoFences.setGeoFences(listOf(fence(1, "b"), fence(2, "A"), fence(1, "other resource", 43)),
            listOf(GeoFencesGroupData(5, 42, "Group", null, listOf(1, 2)), GeoFencesGroupData(6, 42, "empty", null, null)))
        // Replaces the row for resource 42 and id 1, so b becomes c while the resource 43 fence is
        // untouched.
        geoFences.updateGeoFences(listOf(fence(1, "c")))

        assertEquals(listOf("A", "c", "other resource"), geoFences.getGeoFences().map { it.name })
        assertEquals(fence(2, "A"), geoFences.getGeoFence(42, 2))
        // Group 6's null list reads back as empty, and the expected order puts it first.
        assertEquals(listOf(emptyList(), listOf(1, 2)), geoFences.getGeoFencesGroups().map { it.geoFences })

        // Takes the id before the resource, the reverse of getGeoFence, and removes only the
        // resource 42 fence.
        geoFences.removeGeoFence(1, 42)
        geoFences.removeGeoFencesGroup(5, 42)
        assertEquals(listOf("A", "other resource"), geoFences.getGeoFences().map { it.name })
        assertEquals(listOf(6L), geoFences.getGeoFencesGroups().map { it.geoFencesGroupId })
    }

    @Test
    fun `details are kept per geofence and clearing the cache keeps the groups`() = io {
        geoFences.setGeoFences(listOf(fence(1, "a")), listOf(GeoFencesGroupData(5, 42, "Group", null, listOf(1))))
        geoFences.setGeoFenceDetails(GeoFenceDetailsData(42, 1, "a", color = 255, area = 10.0))
        // The later write for the same resource and id wins, so color reads 128.
        geoFences.setGeoFenceDetails(listOf(GeoFenceDetailsData(42, 1, "a", color = 128)))
        geoFences.setPointWithGeoFence(1.0, 2.0, listOf(GeoFenceDetailsData(42, 1)))
        // Set only so its reset to an empty string by clearGeoFencesCache can be seen.
        geoFences.subscribedSid = "sid"

        assertEquals(128, geoFences.getGeoFenceDetails(42, 1)!!.color)
        // Details saved with no name read back with an empty name.
        assertEquals("", geoFences.getPointWithGeoFence(1.0, 2.0)!![0].name)

        geoFences.clearGeoFencesCache()
        assertTrue(geoFences.getGeoFences().isEmpty())
        assertNull(geoFences.getGeoFenceDetails(42, 1))
        assertNull(geoFences.getPointWithGeoFence(1.0, 2.0))
        assertEquals("", geoFences.subscribedSid)
        assertEquals(1, geoFences.getGeoFencesGroups().size)
        geoFences.clearAllGeoFencesCache()
        assertTrue(geoFences.getGeoFencesGroups().isEmpty())
    }
}
