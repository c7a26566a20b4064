package com.jalberix.wialon.domain.repository

/**
 * Repository contract for unit history.
 */
interface HistoryRepository
