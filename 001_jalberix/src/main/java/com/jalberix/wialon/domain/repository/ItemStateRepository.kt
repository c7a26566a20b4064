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
}
