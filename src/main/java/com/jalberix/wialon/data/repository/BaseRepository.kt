package com.jalberix.wialon.data.repository

/**
 * Common base of the repository implementations in the data layer.
 */
abstract class BaseRepository
