/*
 * Copies the five fields of a remote Command, in order, into a CommandData.
 */
package com.jalberix.wialon.remote.mapper

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.remote.commands.Command

internal fun Command.toData(): CommandData = CommandData(
        name,
        commandType,
        params,
        accessLevel,
        linkType
)
