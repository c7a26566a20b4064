/*
 * Shows a list of calendar days in a RecyclerView, with each cell rendering weekday, day and month
 * as styled text. setData supplies the days, and selectDay or a tap moves selectedPos. bind reads
 * selectedPos to pick active or passive text styles, and onBindViewHolder reads it to set the
 * selected state. Each selection change goes through centerCell, which scrolls the chosen cell to
 * the middle via the ItemLayoutManager and redraws the list. A tap also reports its Calendar to
 * the listener unless lockScreen is set.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.databinding.ItemHistoryDateBinding
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support.views.ItemLayoutManager
import kotlinx.android.extensions.LayoutContainer

open class CalendarEventAdapter(val recyclerView: RecyclerView,
                                val onClickListener: OnCalendarItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Replaced wholesale by setData; it starts empty, so getItemCount is zero until data arrives.
     */
    protected var dates = emptyList<Calendar>()
    /**
     * When true, taps on cells are ignored: no selection change, no scroll and no listener call.
     */
    var lockScreen = false

    /**
     * Index of the highlighted cell; if selectDay gives a position outside dates, the value is
     * still stored and no cell matches it.
     */
    protected var selectedPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHistoryDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CalendarViewHolder(binding)
    }

    override fun getItemCount(): Int = dates.size

    /**
     * Holders that are not Bindable<Calendar> are skipped by the safe cast; the selected flag is
     * set after bind so it matches the styles chosen there.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? Bindable<Calendar>)?.apply {
            bind(dates[position], position)
            holder.itemView.isSelected = selectedPos == position
        }
    }

    /**
     * Does not notify the adapter itself, so cells redraw only on a later notify call, such as the
     * one in centerCell.
     */
    fun setData(dates: List<Calendar>) {
        this.dates = dates
    }

    /**
     * Negates the offset to get a position: offset -3 selects position 3, and offset 0 selects
     * position 0.
     */
    fun selectDay(offsetFromNow: Int) {
        selectedPos = -offsetFromNow

        centerCell(selectedPos)
    }

    /**
     * The offset is half the RecyclerView width minus half an item size minus the item margin. For
     * example, width 1080, item 120 and margin 8 give 540 - 60 - 8 = 472. The layout manager must
     * be an ItemLayoutManager or the cast throws.
     */
    protected fun centerCell(position: Int) {
        if (position in 0 until dates.size) {
            val horizontalMargin = recyclerView.context.resources.getDimension(R.dimen.history_rate_recycler_item_margin).toInt()
            val size = recyclerView.width / 2 - recyclerView.context.resources.getDimension(R.dimen.history_rate_recycler_item_size).toInt() / 2 - horizontalMargin
            (recyclerView.layoutManager as ItemLayoutManager).setCenteredItemOffset(size)
            (recyclerView.layoutManager as ItemLayoutManager).smoothScrollToPosition(recyclerView, RecyclerView.State(), position)
            // Redraws every cell so both the old and the new selection restyle.
            notifyDataSetChanged()
        }
    }

    inner class CalendarViewHolder(val itemBinding: ItemHistoryDateBinding) : RecyclerView.ViewHolder(itemBinding.root),
            Bindable<Calendar>,
            View.OnClickListener,
            LayoutContainer {

        /**
         * Set on each bind and handed to the listener on click.
         */
        private lateinit var calendarDate: Calendar

        override val containerView: View?
            get() = itemBinding.root

        init {
            itemView.setOnClickListener(this)
        }

        override fun bind(obj: Calendar, position: Int) {
            // containerView returns itemBinding.root, so the non-null assertion holds here.
            itemBinding.itemButton.text = calendarDateFormatter(containerView!!.context, obj.date, position == selectedPos)
            calendarDate = obj
        }

        override fun onClick(v: View) {
            if (lockScreen) {
                return
            }

            // A holder that is being removed or is not yet laid out reports NO_POSITION; returning
            // avoids using -1 as selectedPos.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // The old cell is refreshed before selectedPos moves and the new cell after, so each
            // redraws with the right style.
            notifyItemChanged(selectedPos)
            selectedPos = adapterPosition
            notifyItemChanged(selectedPos)
            centerCell(adapterPosition)

            // The listener is called after the scroll toward the tapped cell has been requested.
            onClickListener.onItemClick(calendarDate)
        }

        /**
         * Builds two lines: the short weekday, then the day and month. Each part gets a
         * TextAppearanceSpan whose style depends on isActive, and all parts are formatted in the
         * ServerTime's own time zone.
         */
        private fun calendarDateFormatter(context: Context, time: ServerTime, isActive: Boolean): Spanned {
            val day = TimeUtils.dayFormat(time.timeInMs, time.timeZone)
            val month = TimeUtils.monthFormat(time.timeInMs, time.timeZone)
            val dayOfWeek = TimeUtils.dayOfWeekShortFormat(time.timeInMs, time.timeZone)

            val ssb = SpannableStringBuilder()

            val dayOfWeekColor = if (isActive) R.style.TextStyle_CalendarItemSecondaryFontActive
            else R.style.TextStyle_CalendarItemSecondaryFontPassive
            val dayColor = if (isActive) R.style.TextStyle_CalendarItemPrimaryFontActive
            else R.style.TextStyle_CalendarItemPrimaryFontPassive
            // Text appearance style ids for the month part
            val monthColor = if (isActive) 2131820789
            else 2131820787

            val dayOfWeekSpan = SpannableString(dayOfWeek + "\n")
            dayOfWeekSpan.setSpan(TextAppearanceSpan(context, dayOfWeekColor), 0, dayOfWeekSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            ssb.append(dayOfWeekSpan)

            val dateSpan = SpannableString(day)
            dateSpan.setSpan(TextAppearanceSpan(context, dayColor), 0, dateSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            ssb.append(dateSpan)

            // The leading space separates the month from the day on the second line.
            val monthSpan = SpannableString(" $month")
            monthSpan.setSpan(TextAppearanceSpan(context, monthColor), 0, monthSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            ssb.append(monthSpan)

            return ssb
        }
    }
}
