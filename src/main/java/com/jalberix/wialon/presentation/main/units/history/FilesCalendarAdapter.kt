/*
 * Drives a calendar strip whose first cells are quick ranges (today, last week, last month) and
 * whose other cells are single dates. Each row's view type is its offsetFromNow, so offsets 0 to 2
 * get MonthWeekTodayViewHolder and all others get the inherited CalendarViewHolder. A click on a
 * quick-range cell moves the selection kept in the base adapter, recentres the strip on that cell
 * and reports the bound Calendar to the listener.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemHistoryDateBinding
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.getColor

import kotlinx.android.extensions.LayoutContainer

class FilesCalendarAdapter(
    recyclerView: RecyclerView,
    onClickListener: OnCalendarItemClickListener
) : CalendarEventAdapter(recyclerView, onClickListener) {

    /**
     * Because the offset itself serves as the view type, every distinct offset is a separate
     * RecyclerView type. Holders are therefore recycled only among rows that have the same offset.
     */
    override fun getItemViewType(position: Int): Int {
        return dates[position].offsetFromNow
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        // Offsets 0..2 are the quick-range cells, everything else is a plain date cell
        when (viewType) {
            0, 1, 2 -> {
                viewHolder = MonthWeekTodayViewHolder(
                    ItemHistoryDateBinding.inflate(inflater, parent, false)
                )
            }
            else -> {
                viewHolder = CalendarViewHolder(
                    ItemHistoryDateBinding.inflate(inflater, parent, false)
                )
            }
        }
        return viewHolder
    }

    inner class MonthWeekTodayViewHolder(val itemBinding: ItemHistoryDateBinding) :
        RecyclerView.ViewHolder(itemBinding.root), Bindable<Calendar>,
        View.OnClickListener, LayoutContainer {
        override val containerView: View
            get() = itemBinding.root

        private lateinit var calendarDate: Calendar

        override fun bind(obj: Calendar, position: Int) {
            calendarDate = obj
            with(itemBinding) {
                // Offset 1 shows last week and 2 shows last month. Offset 0 is the only other
                // value that reaches this holder, and it shows today.
                itemButton.text = when (obj.offsetFromNow) {
                    1 -> itemButton.context.getString(R.string.last_week)
                    2 -> itemButton.context.getString(R.string.last_month)
                    else -> itemButton.context.getString(R.string.today)
                }
                itemButton.setTextColor(
                    if (position == selectedPos) {
                        getColor(itemView.context, R.color.md_orange_primary)
                    } else {
                        getColor(itemView.context, R.color.accent)
                    }
                )
            }
        }

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Clicks are ignored while lockScreen is set or while the holder has no adapter position.
         * bind reads selectedPos, so after the two notifyItemChanged calls the old cell is
         * repainted in the accent colour and the new one in orange. The listener then receives
         * calendarDate, which bind must already have set.
         */
        override fun onClick(v: View?) {
            if (lockScreen) return

            if (adapterPosition == RecyclerView.NO_POSITION) return

            notifyItemChanged(selectedPos)
            selectedPos = adapterPosition
            notifyItemChanged(selectedPos)
            centerCell(selectedPos)
            onClickListener.onItemClick(calendarDate)
        }
    }
}
