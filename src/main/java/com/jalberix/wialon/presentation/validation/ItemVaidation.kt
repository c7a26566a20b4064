/*
 * Holds item-name length bounds and a content check; isItemNameValid rejects double quotes,
 * braces, backslashes and a trailing space, but does not check length.
 */
package com.jalberix.wialon.presentation.validation

const val MIN_ITEM_NAME_LENGTH = 4
const val MAX_ITEM_NAME_LENGTH = 50

fun isItemNameValid(itemName: String) = !itemName.contains("\"")
        && !itemName.contains("{")
        && !itemName.contains("}")
        && !itemName.contains("\\")
        && !itemName.endsWith(" ")
