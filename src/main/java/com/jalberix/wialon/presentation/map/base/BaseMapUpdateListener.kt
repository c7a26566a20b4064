/*
 * On each map update, reclusters through the controller's cluster manager, and does nothing while
 * that manager is null.
 */
package com.jalberix.wialon.presentation.map.base

class BaseMapUpdateListener(private val controller: BaseMapController) : OnMapUpdateListener {
    override fun onMapUpdate() {
        val cluster = controller.clusterManager
        cluster?.cluster()
    }
}
