package com.jalberix.wialon.domain.repository

/**
 * Repository contract for addresses.
 */
interface GisRepository
