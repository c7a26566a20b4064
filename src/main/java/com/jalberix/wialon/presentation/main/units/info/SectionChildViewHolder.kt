/*
 * Binds one title/value row and reports long presses on the row or on its value text to the
 * listener. The long-press and touch listeners share the isLongClick flag. A long press on the
 * value text sets the flag, and the touch listener then swallows the following ACTION_UP, so the
 * lift does not also count as a tap.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.view.MotionEvent

import com.jalberix.wialon.databinding.ItemSectionChildBinding
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.linkifyPhonesAndUrls
import com.jalberix.wialon.presentation.support.grouprecyclerview.ChildViewHolder

import kotlinx.android.extensions.LayoutContainer

open class SectionChildViewHolder(
    val itemBinding: ItemSectionChildBinding,
    onItemClickListener: OnItemClickListener<in SectionChild>?
) : ChildViewHolder<SectionChild>(itemBinding.root), LayoutContainer {

    var isLongClick = false
    /**
     * Set in bind. Any press that arrives before the first bind would throw.
     */
    lateinit var item: SectionChild

    init {
        itemBinding.root.setOnLongClickListener {
            onItemClickListener?.onItemClick(item, it, 0)
            true
        }

        // Returns false, so the text view goes on with its own long-press handling after the
        // listener has been told.
        itemBinding.valueTextView.setOnLongClickListener {
            onItemClickListener?.onItemClick(item, it, 0)
            isLongClick = true
            false
        }
        itemBinding.valueTextView.setOnTouchListener { v, event ->
            return@setOnTouchListener when {
                event.action == MotionEvent.ACTION_UP && isLongClick -> {
                    isLongClick = false
                    true
                }
                // Clears any leftover flag when a new gesture starts, so a release that was never
                // seen cannot suppress the next tap.
                event.action == MotionEvent.ACTION_DOWN -> {
                    isLongClick = false
                    v.onTouchEvent(event)
                }
                else -> v.onTouchEvent(event)
            }
        }
    }

    override fun bind(item: SectionChild, position: Int) {
        this.item = item

        itemBinding.titleTextView.text = item.title
        itemBinding.valueTextView.text = item.value
        // Turns phone numbers and URLs in the value into links only when the row allows it.
        // Otherwise the plain text is left as is.
        if (item.isLinkify) {
            itemBinding.valueTextView.linkifyPhonesAndUrls()
        }
    }
}
