package com.jalberix.wialon.data.repository.command

/**
 * Local datasource contract for commands.
 */
interface CommandLocal
