/*
 * Shows the events of one trip, speeding and fuel consumption, as rows inside a parent item.
 * setData replaces the list, getItemViewType picks a holder from each event's type, and
 * onBindViewHolder fills only events marked visible. A click on a speeding row passes parentTrip,
 * the event, parentPosition and the row's position to childItemClickListener. lastSelectedPosition
 * is shared by all rows, so a repeated click on the same row is ignored.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.databinding.ItemFuelConsumptionEventHistoryBinding
import com.jalberix.wialon.databinding.ItemSpeedingEventHistoryBinding
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.OnChildItemClickListener
import com.jalberix.wialon.presentation.support.startingTimeTwoFontFormatted
import com.jalberix.wialon.presentation.support.twoFontFormatted
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support.toStringWithLocale
import java.text.DecimalFormat
import kotlinx.android.extensions.LayoutContainer

class TripChildAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable, so clicks still update lastSelectedPosition but report nothing while it is unset.
     */
    var childItemClickListener: OnChildItemClickListener<UnitEvent>? = null

    /**
     * Passed with !! as the first argument of onItemClick, so it must be set before any speeding
     * row can be clicked.
     */
    var parentTrip: UnitEvent? = null

    /**
     * Entries are declared nullable, but getItemViewType and onBindViewHolder dereference them
     * with !!, so every entry must be non-null once it is laid out.
     */
    private var items: List<UnitEvent?> = emptyList()
    /**
     * Stays -1 unless the owner sets it; the adapter only forwards it to the listener.
     */
    var parentPosition = -1
    /**
     * Compared with the clicked row's position. Clicking row 2 reports and stores 2, clicking row
     * 2 again does nothing, and clicking row 3 reports again. setData does not reset it.
     */
    var lastSelectedPosition = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than STATE_SPEEDING or FUEL_CONSUMPTION falls back to the speeding
        // layout, which then fills only the speed texts and limit.
        if (viewType == Event.STATE_SPEEDING) {
            val binding = ItemSpeedingEventHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SpeedingEventViewHolder(binding)
        }
        if (viewType == Event.FUEL_CONSUMPTION) {
            val binding = ItemFuelConsumptionEventHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FuelConsumptionViewHolder(binding)
        }
        val binding = ItemSpeedingEventHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpeedingEventViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position]!!.type

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Holders of events whose isVisible is false are left untouched by this call.
        if (holder is Bindable<*> && items[position]!!.isVisible ) {
            // Unchecked cast; both holder classes created above implement Bindable<UnitEvent>.
            val bindable = holder as Bindable<UnitEvent>
            bindable.bind(items[position]!!, position)
        }
    }

    fun setData(events: List<UnitEvent?>) {
        items = events
        // The list is stored as given and every row is rebound.
        notifyDataSetChanged()
    }

    inner class FuelConsumptionViewHolder(val itemBinding: ItemFuelConsumptionEventHistoryBinding) : RecyclerView.ViewHolder(itemBinding.root), Bindable<UnitEvent>, LayoutContainer {
        override val containerView: View
            get() = itemBinding.root

        private lateinit var unitEvent: UnitEvent

        override fun bind(obj: UnitEvent, position: Int) {
            unitEvent = obj

            // One fixed decimal using the locale's separator, then a comma becomes a dot, so 12.34
            // in a comma locale gives "12,3" and then "12.3".
            val df1 = DecimalFormat("0.0")
            val total_consumption = df1.format(obj.totalConsumption).replace(",", ".")
            val consumption_per_distance = df1.format(obj.consumptionPerDistance).replace(",", ".")
            var measure = ""
            // 0 gives litres with ic_fuel, 1 and 2 give gallons with ic_fuel_us, and 3 gives
            // gallons with ic_fuel. Any other value leaves the unit empty and keeps the drawable
            // the view already had.
            when(obj.userMeasure) {
                0 -> {
                    itemBinding.consumptionPerDistanceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fuel, 0,0,0)
                    measure = containerView.context.getString(R.string.sensor_lt)
                }
                1, 2 -> {
                    itemBinding.consumptionPerDistanceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fuel_us, 0,0,0)
                    measure = containerView.context.getString(R.string.sensor_gal)
                }
                3 -> {
                    itemBinding.consumptionPerDistanceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fuel, 0,0,0)
                    measure = containerView.context.getString(R.string.sensor_gal)
                }
            }

            // The total gets the unit appended; the per-distance value is shown alone.
            val totalConsumption = twoFontFormatted(containerView.context, "$total_consumption $measure", R.style.TextAppearance_Wialon_Body_1, R.style.TextAppearance_Wialon_Small)
            val consumption = twoFontFormatted(containerView.context, "$consumption_per_distance", R.style.TextAppearance_Wialon_Body_1, R.style.TextAppearance_Wialon_Small)
            itemBinding.fuelConsumptionValueTextView.text = totalConsumption
            itemBinding.consumptionPerDistanceTextView.text = consumption
        }

    }

    inner class SpeedingEventViewHolder(val itemBinding: ItemSpeedingEventHistoryBinding) : RecyclerView.ViewHolder(itemBinding.root), Bindable<UnitEvent>, LayoutContainer {

        override val containerView: View
            get() = itemBinding.root

        /**
         * Set on each bind, so the click listener reports the event currently shown in this row.
         */
        private lateinit var unitEvent: UnitEvent

        /**
         * Resources are resolved without a theme.
         */
        private fun updateSpeedCircle(textView: TextView, circleDrawable: Int, textColor: Int) {
            textView.background = ResourcesCompat.getDrawable(containerView.resources, circleDrawable, null)
            textView.setTextColor(ResourcesCompat.getColor(containerView.resources, textColor, null))
        }

        @SuppressLint("ResourceType")
        override fun bind(obj: UnitEvent, position: Int) {
            unitEvent = obj

            // Only a SPEEDING type fills the start time and the speed circle; the other types skip
            // that block.
            val eventType = EventType.fromInt(obj.type)

            var speedingStr = ""
            var maxSpeedStr = ""

            if (eventType === EventType.SPEEDING) {
                // serverTime is force-unwrapped here, so a speeding event with a start time must
                // also carry serverTime.
                if (obj.from?.timeMs != null) {
                    val time = TimeUtils.timeFormat(containerView.context, obj.from!!.timeMs!!, obj.serverTime!!.timeZone)
                    val spannedText = startingTimeTwoFontFormatted(containerView.context, time, R.style.TextAppearance_Wialon_Body_1, R.style.TextAppearance_Wialon_Small)
                    itemBinding.speedingStartTextView.text = spannedText
                    // A zero duration together with a zero start time blanks the start text that
                    // was just set.
                    if(obj.diffTime == 0L && obj.from!!.timeMs!! == 0L) {
                        itemBinding.speedingStartTextView.text = ""
                    }
                }

                // highlight the speed circle of the selected event
                if (items[position]?.isSelected == true && itemBinding.speedingEventIconTextView != null) {
                    updateSpeedCircle(itemBinding.speedingEventIconTextView,
                        R.drawable.speeding_circle_background_selected, R.color.white
                    )
                    // The selected circle scales up to 1.2 over 500 ms, and unselected ones return
                    // to 1. Because rebinding reruns this, a selection change animates.
                    itemBinding.speedingEventIconTextView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(500)
                } else {
                    if (itemBinding.speedingEventIconTextView != null) {
                        updateSpeedCircle(
                            itemBinding.speedingEventIconTextView,
                            R.drawable.speeding_circle_background,
                            R.color.gray_dark
                        )
                        itemBinding.speedingEventIconTextView.animate().scaleX(1f).scaleY(1f).setDuration(500)
                    }
                }
            }

            // Replaced on every bind. adapterPosition is read when the click happens, not when the
            // row was bound.
            containerView.setOnClickListener { view ->
                if (lastSelectedPosition != adapterPosition) {
                    lastSelectedPosition = adapterPosition
                    childItemClickListener?.onItemClick(parentTrip!!, unitEvent, view, parentPosition , adapterPosition)
                }
            }

            // km/h stays for userMeasure 0, 3 and any other value; only 1 and 2 switch to mph
            // below.
            var speedUnit = containerView.context.getString(R.string.km_h)

            try {
                 // Takes the first space-separated token as an Int, so "85 km/h" gives 85, shown
                 // in the locale's format. A null value, "85.5 km/h" or a non-numeric token throws
                 // and leaves the text empty.
                 maxSpeedStr = obj.maxSpeedWithMetrics!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt().toStringWithLocale()
             } catch (ex: Exception) {
                maxSpeedStr = ""
             }
             try{
                 speedingStr = obj.speedingValueWithMetrics!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt().toStringWithLocale()
             }  catch (ex: Exception) {
                 speedingStr = ""
            }

            if (obj.userMeasure == 1 || obj.userMeasure == 2) {
                speedUnit = containerView.context.getString(R.string.mph)
            }

            // The maximum speed uses Body_1 and Small, while the speeding value below uses Small
            // for both parts.
            val maxSpeedText = twoFontFormatted(containerView.context, "$maxSpeedStr $speedUnit", R.style.TextAppearance_Wialon_Body_1, R.style.TextAppearance_Wialon_Small)

            val startText = twoFontFormatted(containerView.context, "$speedingStr $speedUnit", R.style.TextAppearance_Wialon_Small, R.style.TextAppearance_Wialon_Small)

            // Prefix so the excess reads as an addition, e.g. "+ 15" followed by the unit.
            val plus = SpannableString("+ ")
            plus.setSpan(TextAppearanceSpan(containerView.context, R.style.TextAppearance_Wialon_Small), 0, plus.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val spanDistance = SpannableStringBuilder()
            spanDistance.append(plus)
            spanDistance.append(startText)
            itemBinding.maxSpeedTextView.text = maxSpeedText
            itemBinding.speedingValueTextView.text = spanDistance
            // A null limit gives null text, which the TextView shows as empty.
            itemBinding.speedingEventIconTextView.text = obj.limit?.toStringWithLocale()
        }
    }

}
