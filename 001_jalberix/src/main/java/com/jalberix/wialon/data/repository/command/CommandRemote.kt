package com.jalberix.wialon.data.repository.command

/**
 * Remote datasource contract for commands.
 */
interface CommandRemote
