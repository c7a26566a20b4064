/*
 * Turns a Command into a list item for the given units, dropping the units it cannot run on and
 * flagging a form that still needs user input.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.interactor.commands.Command

fun Command.toCommandItemModel(unitIds: LongArray): CommandItemModel =
    CommandItemModel(
        ids = unitIds.toMutableList()
            .apply {
                // With ids [1, 2, 3] and unit 2 in notAvailableFor, the item's ids become [1, 3].
                removeAll(notAvailableFor.map { it.id })
            }.toLongArray(),
        name = name,
        params = params,
        hasParams = template?.let { it.fields!!.isNotEmpty() && params.isEmpty() } ?: false,
        notAvailableFor = notAvailableFor
    )
