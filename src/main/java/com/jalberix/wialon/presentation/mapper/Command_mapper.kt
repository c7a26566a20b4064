/*
 * Copies a domain command field into the presentation Field of the same shape, one property at a
 * time, with no conversion.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.presentation.commands.Field

fun com.jalberix.wialon.domain.interactor.commands.Field.toPresentation() = Field(
    label = label,
    type = type,
    title = title,
    defaultValue = defaultValue,
    validate = validate,
    min = min,
    max = max,
    maxLength = maxLength,
    required = required,
    value = value,
    id = id
)
