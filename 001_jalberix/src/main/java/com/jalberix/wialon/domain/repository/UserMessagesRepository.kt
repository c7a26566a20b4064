package com.jalberix.wialon.domain.repository

/**
 * Repository contract for information messages.
 */
interface UserMessagesRepository
