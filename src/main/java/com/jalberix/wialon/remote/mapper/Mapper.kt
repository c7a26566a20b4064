/*
 * Converts the remote Point and Field models into their data-layer types, copying each field
 * across.
 */
package com.jalberix.wialon.remote.mapper

import com.jalberix.wialon.data.model.item.Point as ItemDataPoint
import com.jalberix.wialon.data.repository.command.FieldData
import com.jalberix.wialon.remote.commands.Field
import com.jalberix.wialon.remote.model.Point

/**
 * Time is multiplied by 1000, so 1600 becomes 1600000; y comes before x because the arguments are
 * matched by position.
 */
internal fun Point.toData(): ItemDataPoint = ItemDataPoint(
        time * 1000L,
        y,
        x
)

internal fun Field.toData() : FieldData = FieldData(
        label,
        type,
        title,
        defaultValue,
        validate,
        min,
        max,
        maxLength,
        required,
        value,
        id
)
