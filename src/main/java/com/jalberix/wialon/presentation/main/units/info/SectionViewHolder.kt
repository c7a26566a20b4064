/*
 * Binds a section header and restyles its arrow and text colour whenever the section expands or
 * collapses. A Section can carry a pending expansion request. bind applies it once, in a posted
 * block, and then clears it. Expansion changes coming from a user tap are passed on to the
 * optional listener, so the caller can track which sections are open.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemSectionBinding
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.grouprecyclerview.ParentViewHolder

import kotlinx.android.extensions.LayoutContainer

class SectionViewHolder(
    val itemBinding: ItemSectionBinding,
    private val onExpandListener: ((Section, Boolean) -> Unit)? = null
) : ParentViewHolder<Section, SectionChild>(itemBinding.root), LayoutContainer {

    /**
     * Kept so onExpansionToggled can tell the listener which section changed. It stays null until
     * the first bind.
     */
    private var section: Section? = null

    override fun bind(parent: Section, position: Int) {
        this.section = parent
        itemBinding.dateTextView.text = parent.name

        // Apply a pending expansion state once, after the view is laid out
        containerView.post {
            parent.expanded?.let {
                if (it) {
                    expandView(false)
                } else {
                    collapseView(false)
                }
                // Clearing the request means a later rebind does not force the same state again.
                parent.expanded = null
            }
        }

        // Styles the header for the holder's current state straight away. The posted block may
        // change it afterwards.
        onExpansionToggled(isExpanded)
    }

    override fun onExpansionToggled(isExpanded: Boolean, isFromUserTap: Boolean) {
        val context = itemView.context
        if (isExpanded) {
            itemBinding.arrowImageView.setImageResource(R.drawable.ic_expand_more)
            itemBinding.layout.setBackgroundColor(getColor(context, R.color.color_white))
            itemBinding.dateTextView.setTextColor(getColor(context, R.color.color_blue))
        } else {
            itemBinding.arrowImageView.setImageResource(R.drawable.ic_expand_less)
            itemBinding.layout.setBackgroundColor(getColor(context, R.color.color_white))
            itemBinding.dateTextView.setTextColor(getColor(context, R.color.color_sign_out))
        }

        // Only changes the user started are reported. Expand or collapse calls made from bind do
        // not call back into the listener.
        if (isFromUserTap) {
            section?.let { onExpandListener?.invoke(it, isExpanded) }
        }
    }
}
