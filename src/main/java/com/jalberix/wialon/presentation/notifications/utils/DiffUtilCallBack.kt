/*
 * DiffUtil callback that compares two nullable lists of any type by element equality, so a
 * RecyclerView adapter can compute the changes between them.
 */
package com.jalberix.wialon.presentation.notifications.utils

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallBack<T>(val oldList: List<T>?, val newList: List<T>?) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = newList
        ?.get(newItemPosition)
        ?.equals(oldList?.get(oldItemPosition))!!

    /**
     * A null list is treated as empty, with size zero.
     */
    override fun getOldListSize(): Int = oldList?.size?.let { it } ?: 0

    override fun getNewListSize(): Int = newList?.size?.let { it } ?: 0

    /**
     * This uses the same equals test as areItemsTheSame, so matched items are never reported as
     * changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = newList
        ?.get(newItemPosition)
        ?.equals(oldList?.get(oldItemPosition))!!

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
