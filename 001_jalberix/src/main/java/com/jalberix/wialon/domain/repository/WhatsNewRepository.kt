package com.jalberix.wialon.domain.repository

/**
 * Repository contract for what's new.
 */
interface WhatsNewRepository
