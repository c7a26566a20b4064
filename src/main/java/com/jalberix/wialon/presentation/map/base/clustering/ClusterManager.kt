/*
 * Turns a list of unit markers into the markers that are drawn. buildClusters groups them by
 * screen distance on the caller's thread. A coroutine then renders the icons on the IO dispatcher
 * and swaps the map contents. setItems must come before cluster, because cluster reads only the
 * stored copy. shownMarkers holds what clear removes to undo the previous run.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.graphics.Bitmap
import com.jalberix.wialon.presentation.map.base.AppMap
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.support.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Groups unit markers that lie closer than [clusterSizeDp] on the screen into one cluster marker;
 * with groupMarkers off every marker stays alone, so the same drawing path serves maps without
 * clustering.
 * [cluster] works from the current camera, so it is run again whenever the zoom changes
 * (BaseMapUpdateListener). A marker that stays alone is drawn as itself and carries itself as
 * clusterData; a cluster marker carries its [Cluster], so a tap tells the two apart.
 *
 * Icons are drawn on a background thread (the unit icons may be loaded over the network) and the
 * markers are put on the map on the main thread; a newer run cancels an older one.
 */
class ClusterManager(
    private val appMap: AppMap,
    private val iconGenerator: IconGenerator<UnitMarker>,
    private val scope: CoroutineScope,
    private val groupMarkers: Boolean = true,
    private val clusterSizeDp: Float = DEFAULT_CLUSTER_SIZE_DP,
) {
    /**
     * This is a copy taken in setItems, so later changes to the caller's list do not reach a run.
     */
    private var items: List<UnitMarker> = emptyList()
    /**
     * Holds every marker the last finished run put on the map, single and cluster markers alike.
     * clear removes exactly these.
     */
    private val shownMarkers = mutableListOf<UnitMarker>()
    private var clusterJob: Job? = null

    /** Called after every run with the unit markers shown alone (cluster markers are left out). */
    var onSingleMarkersShown: ((List<UnitMarker>) -> Unit)? = null

    fun setItems(items: List<UnitMarker>) {
        this.items = items.toList()
    }

    fun cluster() {
        // Cancelling the previous job stops it at the end of its withContext, before it clears or
        // adds markers.
        clusterJob?.cancel()
        // Runs synchronously before launch, using the camera as it stands at the moment of the
        // call.
        val clusters = buildClusters(items)
        clusterJob = scope.launch {
            val icons: List<Pair<UnitMarker, Bitmap>> = withContext(Dispatchers.IO) {
                clusters.map { cluster ->
                    if (cluster.items.size == 1) {
                        val marker = cluster.items[0]
                        // A lone marker refers to itself, which is how the filter below and tap
                        // handlers tell it from a cluster.
                        marker.clusterData = marker
                        marker to iconGenerator.getClusterItemIcon(marker)
                    } else {
                        // Each run creates a new cluster marker at the mean position of the
                        // members.
                        val clusterMarker = appMap.createClusterMarker(cluster.latitude, cluster.longitude)
                        clusterMarker.clusterData = cluster
                        clusterMarker to iconGenerator.getClusterIcon(cluster)
                    }
                }
            }
            // Old markers are removed only after every new icon is ready, so the map is not left
            // empty while icons load.
            clear()
            icons.forEach { (marker, icon) ->
                appMap.addUnitMarker(marker, icon)
                shownMarkers.add(marker)
            }
            // clusterData is a UnitMarker only for markers that stood alone in this run.
            onSingleMarkersShown?.invoke(shownMarkers.filter { it.clusterData is UnitMarker })
        }
    }

    /** Removes every marker the last run put on the map. */
    fun clear() {
        shownMarkers.forEach { appMap.removeUnitMarker(it) }
        shownMarkers.clear()
    }

    fun cancel() {
        clusterJob?.cancel()
    }

    /**
     * Greedy grouping in screen pixels: each marker not yet taken starts a cluster and takes every
     * free marker within the cluster size of it. The cluster sits at the mean of its members.
     */
    private fun buildClusters(markers: List<UnitMarker>): List<Cluster<UnitMarker>> {
        val sizePx = dpToPx(clusterSizeDp)
        val points = markers.map { appMap.toScreenLocation(it.latitude, it.longitude) }
        val taken = BooleanArray(markers.size)
        val clusters = mutableListOf<Cluster<UnitMarker>>()
        for (i in markers.indices) {
            if (taken[i]) continue
            taken[i] = true
            val members = mutableListOf(markers[i])
            // With groupMarkers off the inner loop never runs, so each marker becomes a one-item
            // cluster.
            if (groupMarkers) for (j in i + 1 until markers.size) {
                if (taken[j]) continue
                // The test is per axis, a square around the seed marker, and compares only with
                // the seed, not with the other members. On x with sizePx 100, A at 0 takes B at
                // 90, but C at 180 starts its own cluster even though it lies 90 from B.
                if (Math.abs(points[i].x - points[j].x) <= sizePx && Math.abs(points[i].y - points[j].y) <= sizePx) {
                    taken[j] = true
                    members.add(markers[j])
                }
            }
            // The centre is the plain mean of the members' coordinates, so latitudes 10 and 12
            // give 11.
            clusters.add(Cluster(members.map { it.latitude }.average(), members.map { it.longitude }.average(), members))
        }
        return clusters
    }

    companion object {
        const val DEFAULT_CLUSTER_SIZE_DP = 48f
    }
}
