package com.jalberix.wialon.domain.repository

/**
 * Repository contract for unit commands.
 */
interface CommandRepository {
    /**
     * Maps a unit id to the names of the video commands available for it.
     */
    fun getAvailableVideoCommands(unitIds: LongArray): Map<Long, List<String>>
}
