package com.jalberix.wialon.data.repository.usermessages

/**
 * Local datasource contract for user messages.
 */
interface UserMessagesLocal
