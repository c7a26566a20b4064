/*
 * Maps items between domain and model forms; toward the model a null unit id list becomes empty,
 * while the reverse passes the list unchanged.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.presentation.model.ItemModel

fun Item.toModel() = ItemModel(
    id,
    name,
    iconUrl,
    isGroup,
    unitsIds.orEmpty()
)

fun Collection<Item>.toModel() = map(Item::toModel)

fun ItemModel.toDomain() = Item(
    id,
    name,
    iconUrl,
    isGroup,
    unitsIds
)

fun List<ItemModel>.toDomain() = map(ItemModel::toDomain)
