/*
 * Defines a point that can be clustered: the QuadTreePoint coordinates, plus a name, an icon URL,
 * attached data and an id.
 */
package com.jalberix.wialon.presentation.map.base.clustering

interface ClusterItem : QuadTreePoint {

    var name: String

    var iconUrl: String?

    var clusterData: Any?

    val attachedDriverNames: List<String>?

    override val latitude: Double

    override val longitude: Double

    val id: Long?
}
