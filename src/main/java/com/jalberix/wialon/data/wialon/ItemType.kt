/*
 * Names the three item kinds by their search name and their class number.
 */
package com.jalberix.wialon.data.wialon

/**
 * Kinds of server items: value is the name used in item searches and data flag specs, cls the item
 * class number the server reports in "cls".
 */
enum class ItemType(val value: String, val cls: Int) {
    AVL_UNIT("avl_unit", 2),
    AVL_RESOURCE("avl_resource", 3),
    AVL_UNIT_GROUP("avl_unit_group", 4)
}
