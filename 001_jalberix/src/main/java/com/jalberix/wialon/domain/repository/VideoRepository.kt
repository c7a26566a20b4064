package com.jalberix.wialon.domain.repository

/**
 * Repository contract for video.
 */
interface VideoRepository
