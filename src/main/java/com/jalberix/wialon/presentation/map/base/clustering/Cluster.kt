package com.jalberix.wialon.presentation.map.base.clustering

/**
 * Class represent group of cluster items.
 *
 * @param latitude       average value of cluster items latitude.
 * @param longitude      average value of cluster items longitude.
 * @param items          list cluster items.
 * @param data           additional data attached to the cluster.
 */

data class Cluster<T : ClusterItem>(val latitude: Double,
                                    val longitude: Double,
                                    val items: List<T>,
                                    var data: Any? = null)
