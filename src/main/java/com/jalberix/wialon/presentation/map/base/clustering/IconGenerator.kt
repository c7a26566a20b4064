/*
 * Contract that ClusterManager calls on the IO dispatcher to render marker bitmaps; it also
 * carries a mutable isUseIcon flag.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.graphics.Bitmap

/** Draws the marker bitmaps for clusters and single cluster items. */
interface IconGenerator<T : ClusterItem> {
    var isUseIcon: Boolean

    fun getClusterIcon(cluster: Cluster<T>): Bitmap

    fun getClusterItemIcon(clusterItem: T): Bitmap
}
