package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.entities.AppUnit

/**
 * A row of the commands list: the command's name and the parameters it is sent with, the units it
 * goes to (those that have it), whether it needs a form filled in first, and the selected units
 * that lack it.
 */
class CommandItemModel(
    val ids: LongArray,
    val name: String,
    val params: String,
    val hasParams: Boolean,
    val notAvailableFor: List<AppUnit>
)
