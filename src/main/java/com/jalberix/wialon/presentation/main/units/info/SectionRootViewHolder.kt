/*
 * Binds the header row of a section, showing its name and value. It reports long presses on the
 * whole row, or on the value text, to the listener. It uses the same flag-based touch handling as
 * the child rows: a long press on the value sets the flag, and the touch listener consumes the
 * matching ACTION_UP.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.view.MotionEvent

import com.jalberix.wialon.databinding.ItemSectionRootBinding
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.grouprecyclerview.ParentViewHolder

import kotlinx.android.extensions.LayoutContainer

class SectionRootViewHolder(
    val itemBinding: ItemSectionRootBinding,
    onItemClickListener: OnItemClickListener<in Section>?
) : ParentViewHolder<Section, SectionChild>(itemBinding.root), LayoutContainer {

    var isLongClick = false
    private lateinit var item: Section

    init {
        // Returns true to consume the long press on the row itself.
        containerView.setOnLongClickListener {
            onItemClickListener?.onItemClick(item, it, 0)
            true
        }

        itemBinding.valueTextView.setOnLongClickListener {
            onItemClickListener?.onItemClick(item, it, 0)
            isLongClick = true
            false
        }
        itemBinding.valueTextView.setOnTouchListener { v, event ->
            return@setOnTouchListener when {
                // Consuming this release stops the long press from also being treated as a tap on
                // the value text.
                event.action == MotionEvent.ACTION_UP && isLongClick -> {
                    isLongClick = false
                    true
                }
                event.action == MotionEvent.ACTION_DOWN -> {
                    isLongClick = false
                    v.onTouchEvent(event)
                }
                else -> v.onTouchEvent(event)
            }
        }
    }

    /**
     * Only stores the item for the listeners and fills the text fields. No linkifying is done
     * here.
     */
    override fun bind(item: Section, position: Int) {
        this.item = item

        itemBinding.titleTextView.text = item.name
        itemBinding.valueTextView.text = item.value
    }
}
