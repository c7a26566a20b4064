/*
 * Base holder for child and root rows; binding and clicks do nothing until a subclass overrides
 * them, and the adapter sets mExpandableAdapter when it creates the holder.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.presentation.support.Bindable

open class ChildViewHolder<C> (override val containerView: View) :RecyclerView.ViewHolder(containerView),
        Bindable<C>, View.OnClickListener {

    var mExpandableAdapter: GroupRecyclerAdapter<*, *, *, *>? = null

    override fun bind(obj: C, position: Int) {

    }

    override fun onClick(v: View?) {

    }
}
