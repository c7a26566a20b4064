package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.interactor.commands.Command

fun Command.toCommandItemModel(unitIds: LongArray): CommandItemModel =
    CommandItemModel(
        unitIds = unitIds.toMutableList()
            .apply {
                removeAll(notAvailableFor.map { it.id })
            }.toLongArray(),
        name = name,
        params = params,
        hasTemplate = template?.let { it.fields!!.isNotEmpty() && params.isEmpty() } ?: false,
        notAvailableFor = notAvailableFor
    )
