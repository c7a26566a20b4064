package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Group

/**
 * Repository contract for the monitored items' state.
 */
interface ItemStateRepository {
    /**
     * true adds a group to the monitoring list, false removes it.
     */
    fun updateMonitoringGroups(mode: Int, groups: Map<Group, Boolean>)

    /**
     * true starts asking the server for the changes of the session's items, false stops it.
     */
    fun listenEvents(isListen: Boolean)
}
