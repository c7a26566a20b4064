/*
 * Feeds a RecyclerView with unit history rows, choosing a view holder from each UnitEvent's type.
 * The row kinds are day summaries, ignition totals, registered events, single speedings, trips
 * with nested child lists, day dividers and generic events. setData swaps the whole list.
 * Selection lives in two places: the adapter's selectedPosition and each event's isSelected flag.
 * onItemClicked and the holders' click listeners update these, then redraw the old and new rows
 * with notifyItemChanged. All taps share one lastClickedAt timestamp for debouncing. Distances and
 * speeds arrive as "number unit" strings; user measures 0 and 3 are shown in km and km/h, others
 * in miles and mph.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.TriggerType
import com.jalberix.wialon.databinding.ItemEventDividerBinding
import com.jalberix.wialon.databinding.ItemEventHistoryBinding
import com.jalberix.wialon.databinding.ItemEventsTotalHeaderBinding
import com.jalberix.wialon.databinding.ItemEventsTotalIgnitionsHeaderBinding
import com.jalberix.wialon.databinding.ItemRegisteredEventBinding
import com.jalberix.wialon.databinding.ItemSingleSpeedingEventHistoryBinding
import com.jalberix.wialon.databinding.ItemTripEventHistoryBinding
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.OnChildItemClickListener
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support.durationTimeFormatter
import com.jalberix.wialon.presentation.support.startingTimeTwoFontFormatted
import com.jalberix.wialon.presentation.support.twoFontFormatted
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.isEllipsized
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.views.PushToUpdateRecyclerView
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt
import kotlinx.android.extensions.LayoutContainer

/**
 * The recycler is the context source for every time and duration formatter below, and is
 * smooth-scrolled when the last trip row is expanded.
 */
class EventsListAdapter(val recycler: PushToUpdateRecyclerView) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * setData assigns the caller's list directly, so the isSelected and isExpanded flags flipped
     * here are written onto the caller's UnitEvent objects.
     */
    private var items: List<UnitEvent> = mutableListOf()
    /**
     * -1 means no row is selected. onItemClicked sets it, and so do the tap listeners of the
     * total, speeding and registered-event holders.
     */
    var selectedPosition: Int = -1
    /**
     * Holds the selectedPosition that was current just before the latest tap on a total, speeding
     * or registered-event row.
     */
    var animateFromPosition: Int = -1

    var itemClickListener: OnItemClickListener<UnitEvent>? = null
    var onChildItemClickListener: OnChildItemClickListener<UnitEvent>? = null

    /**
     * Shared by onItemClicked and every debounced holder listener. Any tap less than
     * debouncePeriod ms after this timestamp is ignored.
     */
    private var lastClickedAt: Long = 0
    /**
     * Milliseconds. Holder listeners refresh lastClickedAt even on ignored taps. With taps at 0,
     * 200 and 400 ms, the second and third are both dropped, because each is under 300 ms after
     * the one before.
     */
    private var debouncePeriod: Long = 300

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Branch order matters. The first test uses <=, so every type value at or below
        // TOTAL.value gets the total header. Types with no branch fall through to the generic
        // EventViewHolder.
        return when {
            // total trip event
            viewType <= EventType.TOTAL.value -> TotalViewHolder(
                ItemEventsTotalHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            // Branches compare the raw int returned by getItemViewType, so they must use the same
            // values stored in UnitEvent.type.
            viewType == EventType.SPEEDING.value -> SingleSpeedingViewHolder(
                ItemSingleSpeedingEventHistoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            // trip event
            viewType == EventType.TRIP.value -> TripViewHolder(
                ItemTripEventHistoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            viewType == EventType.TOTAL_IGNITION.value -> TotalIgnitionViewHolder(
                ItemEventsTotalIgnitionsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            viewType == EventType.REGISTERED_EVENT.value -> RegisteredEventsViewHolder(
                ItemRegisteredEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            // Total registered events reuse the registered-event layout and holder.
            viewType == EventType.TOTAL_REGISTERED_EVENT.value -> RegisteredEventsViewHolder(
                ItemRegisteredEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            viewType == EventType.EVENT_DIVIDER.value -> EventDividerViewHolder(
                ItemEventDividerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            else -> {
                EventViewHolder(
                    ItemEventHistoryBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
        }
    }

    /**
     * The view type is the event's own type int; no separate mapping table exists.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is skipped for invisible items, so a recycled holder then keeps whatever its
        // previous bind left in its views.
        if (holder is Bindable<*> && items[position].isVisible) {
            // The cast holds because every holder created above implements Bindable<UnitEvent>.
            @Suppress("UNCHECKED_CAST")
            (holder as Bindable<UnitEvent>).bind(items[position], position)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Redraws the row that was selected under the old list, forgets the index, swaps in the new
     * list, clears its flags, then redraws everything.
     */
    fun setData(events: List<UnitEvent>) {
        notifyItemChanged(selectedPosition)
        selectedPosition = -1
        items = events
        removeSelection()
        notifyDataSetChanged()
    }

    /**
     * Also collapses every expanded item and clears child selections. It sends no notification
     * itself, so callers must refresh the views afterwards, as setData does.
     */
    fun removeSelection() {
        items.forEach { event ->
            event.isSelected = false
            event.isExpanded = false
            event.childEvents?.forEach { childEvent ->
                childEvent?.isSelected = false
            }
        }
    }

    /**
     * Only redraws the old row and drops the index. The items' isSelected flags stay as they were.
     */
    fun resetSelection() {
        notifyItemChanged(selectedPosition)
        selectedPosition = -1
    }

    /**
     * With both positions, the child at childPosition becomes the only selected entry of that
     * parent. With only position, the parent is selected and its children cleared. Example:
     * selectedPosition 3, then onItemClicked(5) selects item 5, clears item 3, redraws 5 and 3,
     * and stores 5. A later onItemClicked(5, 2) unselects parent 5 and selects its child 2.
     * Because selectedPosition already equals 5, nothing else is cleared.
     */
    fun onItemClicked(position: Int? = null, childPosition: Int? = null) {
        // Unlike the holder listeners, a debounced call here does not move lastClickedAt.
        if (SystemClock.elapsedRealtime() - lastClickedAt < debouncePeriod) {
            return
        }

        // if it's child item
        if (position != null && childPosition != null) {

            // unselect all child items of clicked parent item
            items[position].apply {
                isSelected = false
                childEvents?.forEach { childEvent ->
                    childEvent?.isSelected = false
                }
            }

            // select only clicked child item
            items[position].childEvents?.get(childPosition)?.apply {
                isSelected = true
            }
        }

        // if it's not child item
        if (position != null && childPosition == null) {

            // add selection to parent item
            items[position].apply {
                isSelected = true

                // remove selections from child items
                childEvents?.forEach { childEvent ->
                    childEvent?.isSelected = false
                }
            }
        }

        // remove selections from previous item or (parent + child) items
        if (selectedPosition != -1 && (position == null || selectedPosition != position)) {
            items[selectedPosition].apply {
                isSelected = false
                childEvents?.forEach { childEvent ->
                    childEvent?.isSelected = false
                }
            }
        }

        // position must be non-null by here, since !! throws otherwise. The previous row is
        // redrawn before selectedPosition is overwritten below.
        notifyItemChanged(position!!)
        notifyItemChanged(selectedPosition)

        // add selection
        selectedPosition = position

        // The timestamp is recorded only for a click that passed the debounce.
        lastClickedAt = SystemClock.elapsedRealtime()
    }

    /**
     * Shows up to three ignition sensor rows from ignitionTotals triples. The second element is
     * the sensor name and the third a duration in seconds.
     */
    inner class TotalIgnitionViewHolder(
        val itemBinding: ItemEventsTotalIgnitionsHeaderBinding
    ) : ViewHolder(itemBinding.root), Bindable<UnitEvent>, LayoutContainer {
        override val containerView = itemBinding.root

        /**
         * All three rows are hidden first, so a recycled holder shows only this event's sensors. A
         * null ignitionTotals leaves them all hidden. More than three triples would index past the
         * three-element lists and throw.
         */
        override fun bind(obj: UnitEvent, adapterPosition: Int) {
            val ignitionsInfo = obj.ignitionTotals

            val durationItemList = listOf(
                itemBinding.tripTimeTextView,
                itemBinding.tripTime2TextView,
                itemBinding.tripTime3TextView
            )
            val uSensorNameItemList = listOf(
                itemBinding.sensorNameTextView,
                itemBinding.sensorName2TextView,
                itemBinding.sensorName3TextView
            )
            val localIgnitionItems = listOf(
                itemBinding.firstIgnition,
                itemBinding.secondIgnition,
                itemBinding.thirdIgnition
            )

            itemBinding.firstIgnition.gone()
            itemBinding.secondIgnition.gone()
            itemBinding.thirdIgnition.gone()

            ignitionsInfo?.forEachIndexed { index, ignitionInfo ->
                localIgnitionItems[index].visible()
                uSensorNameItemList[index].text = ignitionInfo.second
                // Seconds become milliseconds, so 90 becomes 90000 and is formatted with the
                // default 24-hour day switch.
                durationItemList[index].text = formatDuration(
                    ignitionInfo.third.toLong() * 1000,
                    biggerFontStyle = R.style.SmallFont, smallerFontStyle = R.style.SmallFontSemiBold
                )
            }
        }
    }

    /**
     * Row for a triggered (registered) event, showing its icon, time and either the event text or
     * the trigger label with an address.
     */
    inner class RegisteredEventsViewHolder(
        val itemBinding: ItemRegisteredEventBinding
    ) : ViewHolder(itemBinding.root), Bindable<UnitEvent>, LayoutContainer {
        override val containerView = itemBinding.root

        /**
         * Set on every bind, so the listener created once in init always reports the event
         * currently shown.
         */
        var unitEvent: UnitEvent? = null
        var isClickable: Boolean = true

        init {
            isClickable = true

            // The listener is created once per holder and reads adapterPosition at tap time. It
            // only redraws rows and moves selectedPosition; the icon highlight itself comes from
            // items[].isSelected.
            containerView.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickedAt >= debouncePeriod && isClickable) {
                    unitEvent?.let { event ->
                        itemClickListener?.onItemClick(event, it, adapterPosition)
                    }
                    notifyItemChanged(selectedPosition)
                    animateFromPosition = selectedPosition
                    selectedPosition = adapterPosition
                    notifyItemChanged(selectedPosition)
                }
                // Updated on every tap, including ignored ones, which extends the debounce window.
                lastClickedAt = SystemClock.elapsedRealtime()
            }
        }

        override fun bind(obj: UnitEvent, adapterPosition: Int) {
            // The listener is replaced on each bind and captures that bind's position. It toggles
            // isExpanded, and the rebind then applies maxLines and the chevron icon.
            itemBinding.registeredEventFrameChevron.setOnClickListener {
                items[adapterPosition].isExpanded = !items[adapterPosition].isExpanded
                notifyItemChanged(adapterPosition)
            }

            unitEvent = obj

            handleRegisteredEventIcon(adapterPosition, obj)
            showEventTime(obj)

            // triggerType must be non-null and accepted by TriggerType.fromString, or the !!
            // throws.
            val eventType = itemBinding.root.context?.getString(TriggerType.fromString(obj.triggerType!!)!!.toStringRes())
            // Three outcomes. Non-blank text shows only the text. Blank text with coordinates
            // shows the trigger label and the address. Blank text without coordinates hides all
            // three views.
            val isTextEmpty = obj.text.isNullOrBlank()
            val hasCoordinates = obj.latitude != null && obj.longitude != null

            itemBinding.textTextView.visibility = if (!isTextEmpty) View.VISIBLE else View.GONE
            if (!isTextEmpty) {
                itemBinding.textTextView.text = obj.text
            }

            itemBinding.defaultTextView.visibility = if (isTextEmpty && hasCoordinates) View.VISIBLE else View.GONE
            if (isTextEmpty && hasCoordinates) {
                itemBinding.defaultTextView.text = eventType
            }

            itemBinding.triggeredEventAddressTextView.visibility = if (isTextEmpty && hasCoordinates) View.VISIBLE else View.GONE
            if (isTextEmpty && hasCoordinates) {
                itemBinding.triggeredEventAddressTextView.setPosition(obj.latitude!!, obj.longitude!!)
            }

            // Posted so the ellipsis check runs after layout has applied the text and the maxLines
            // set further down.
            itemBinding.textTextView.post {
                // if text doesn't fit in two lines, show the chevron
                if (itemBinding.textTextView.isEllipsized() && itemBinding.textTextView.visibility == View.VISIBLE) {
                    itemBinding.registeredEventFrameChevron.visible()
                } else if (!obj.isExpanded) { // item is collapsed and text is not ellipsized
                    itemBinding.registeredEventFrameChevron.invisible()
                } else { // item is expanded and text is not ellipsized, hence show the chevron to be able to collapse the item
                    itemBinding.registeredEventFrameChevron.visible()
                }
            }

            // Collapsed rows are capped at two lines; expanded rows are unlimited.
            itemBinding.textTextView.maxLines = if (obj.isExpanded) Int.MAX_VALUE else 2
            itemBinding.eventChevron.setImageResource(if (obj.isExpanded) R.drawable.ic_chevron_forward_up else R.drawable.ic_chevron_forward_down)
        }

        /**
         * Does nothing when from.timeMs is null, leaving any earlier text. The time is blanked
         * when both diffTime and from.timeMs are 0.
         */
        private fun showEventTime(obj: UnitEvent) {
            if (obj.from?.timeMs != null) {
                itemBinding.eventTimeTextView.apply {
                    val time = getStartTime(obj)
                    text = formatStartingTime(time)
                    if (obj.diffTime == 0L && obj.from!!.timeMs!! == 0L) {
                        text = ""
                    }
                }
            }
        }

        /**
         * A selected row gets the active trigger icon and grows to 1.1x over 500 ms. Otherwise the
         * normal icon is set and the scale animates back to 1.0.
         */
        private fun handleRegisteredEventIcon(adapterPosition: Int, obj: UnitEvent) {
            if (items[adapterPosition].isSelected) {
                itemBinding.registeredEventIconImageView.apply {
                    setImageResource(TriggerType.fromString(obj.triggerType!!)!!.toIconRes(true))
                    animate().scaleX(1.1f).scaleY(1.1f).duration = 500
                }
            } else {
                itemBinding.registeredEventIconImageView.apply {
                    setImageResource(TriggerType.fromString(obj.triggerType!!)!!.toIconRes(false))
                    animate().scaleX(1.0f).scaleY(1.0f).duration = 500
                }
            }
        }
    }

    /**
     * Day summary header with total distance, trip time, parking time and optional fuel totals, or
     * a no-data notice.
     */
    inner class TotalViewHolder(
            val itemBinding: ItemEventsTotalHeaderBinding) :
            ViewHolder(itemBinding.root),
            Bindable<UnitEvent>, LayoutContainer {
        /**
         * Turned off by bind when the event lacks the data the header needs, so taps on a no-data
         * header do nothing.
         */
        private var isClickable: Boolean = true
        /**
         * Assigned in bind before the row can be tapped; the listener reads it at tap time.
         */
        private lateinit var unitEvent: UnitEvent
        override val containerView = itemBinding.root

        init {
            isClickable = true

            // This listener has no debounce, unlike the trip, event and registered-event rows.
            containerView.setOnClickListener {
                if (isClickable) {
                    itemClickListener?.onItemClick(unitEvent, it, adapterPosition)
                    notifyItemChanged(selectedPosition)
                    animateFromPosition = selectedPosition
                    selectedPosition = adapterPosition
                    notifyItemChanged(selectedPosition)
                }
            }
        }

        /**
         * A header needs from.timeMs and distanceWithMetrics. Without them it shows the no-data
         * text and sets dividers, and the totals views are left untouched. handleDividers runs
         * only in this branch.
         */
        override fun bind(obj: UnitEvent, adapterPosition: Int) {
            unitEvent = obj
            if (obj.from == null || obj.from!!.timeMs == null || obj.distanceWithMetrics == null) {
                isClickable = false
                itemBinding.totalFuelConsumptionView.gone()
                showNoData(obj)
                handleDividers(adapterPosition)
                return
            }

            setVisible(false, itemBinding.noDataTextView)
            isClickable = true
            showTotalDistance(obj)
            showTotalDuration(obj)
            showTotalParkingTime(obj)
            if (isNeedToShowTotalFuelConsumptionView(obj)) {
                itemBinding.totalFuelConsumptionView.visible()
                showAbsoluteFuelConsumption(obj)
                showAverageFuelConsumption(obj)
            } else {
                itemBinding.totalFuelConsumptionView.gone()
            }
        }

        /**
         * The above divider shows when the previous item has type -1; the first row never gets
         * one. The below divider shows when a next item exists and either is not type -1 or lacks
         * from, timeMs or distance. Example: a type -1 row, this row, then a trip row gives both
         * dividers.
         */
        private fun handleDividers(position: Int) {
            if (position >= 0) {
                if (position != 0 && items[position - 1].type == (-1)) {
                    itemBinding.aboveDivider.visible()
                } else {
                    itemBinding.aboveDivider.invisible()

                }
            }

            if (items.size >= position + 1) {
                if (items.size != position + 1
                        && (items[position + 1].type != (-1)
                                || items[position + 1].from == null
                                || items[position + 1].from?.timeMs == null
                                || items[position + 1].distanceWithMetrics == null)
                ) {
                    itemBinding.belowDivider.visible()
                } else {
                    itemBinding.belowDivider.invisible()
                }
            }
        }

        private fun showNoData(obj: UnitEvent) {
            setVisible(true, itemBinding.noDataTextView)
        }

        private fun showDate(obj: UnitEvent) {
            itemBinding.dateText.text = containerView.context.twoFontFormatted(
                TimeUtils.dayMonthFormat(
                    obj.currentDay!!,
                    obj.serverTime!!.timeZone
                ),
                R.style.BigFont,
                R.style.SmallFont
            )
        }

        /**
         * parkingTime and tripTime go to the formatter as they are, whereas diffTime elsewhere is
         * multiplied by 1000 first.
         */
        private fun showTotalParkingTime(obj: UnitEvent) {
            itemBinding.parkingTimeTextView.text = formatDuration(
                obj.parkingTime, biggerFontStyle = R.style.SmallFont, smallerFontStyle = R.style.SmallFontSemiBold
            )
        }

        private fun showTotalDuration(obj: UnitEvent) {
            itemBinding.tripTimeTextView.text = formatDuration(
                obj.tripTime, biggerFontStyle = R.style.SmallFont, smallerFontStyle = R.style.SmallFontSemiBold
            )
        }

        /**
         * The leading token of distanceWithMetrics is parsed with comma turned to dot. Example:
         * "12,5 km" with userMeasure 1 gives 12.5 / 1.609344 = 7.7671..., rounded UP to two
         * decimals as 7.77 mi.
         */
        private fun showTotalDistance(obj: UnitEvent) {
            val userMeasure = obj.userMeasure
            val distanceWithMetrics = obj.distanceWithMetrics

            val distanceInSharedPrefsWithoutDescription = try {
                obj.distanceWithMetrics?.split(" ")?.getOrNull(0)?.replace(",", ".")?.toDoubleOrNull()
            } catch (e: Exception) {
                null
            }

            // Only measures 0 and 3 count as metric here. The miles path also requires the string
            // to contain the localized R.string.km text.
            val isMetricsSI = userMeasure == 0
                    || userMeasure == 3

            // distance given in km while non-SI units are selected: show it in miles
            if (userMeasure != null
                    && distanceWithMetrics != null
                    && distanceInSharedPrefsWithoutDescription != null
                    && !isMetricsSI && distanceWithMetrics.contains(containerView.context.getString(R.string.km))
            ) {
                val distanceInMiles = distanceInSharedPrefsWithoutDescription / 1.609344
                val resultDistance = BigDecimal(distanceInMiles.toString())
                        .setScale(2, RoundingMode.UP)
                        .toDouble()
                val distanceStringWithTwoFonts = "${resultDistance.toStringWithLocale()} ${containerView.context.getString(R.string.mi)}"

                itemBinding.totalDistTextView.text = containerView.context.twoFontFormatted(
                    distanceStringWithTwoFonts,
                    R.style.BigFontSemiBold, R.style.SmallFontSemiBold
                )
                return
            }

            // The number is tried as Int first, then as Float, so "15 km" shows 15 rather than
            // 15.0.
            val distanceAndDescription = obj.distanceWithMetrics?.split(" ")
            val distance = distanceAndDescription?.get(0)?.toIntOrNull()
                    ?: distanceAndDescription?.get(0)?.replace(",", ".")?.toFloatOrNull()
            // "15" has no second token, so get(1) throws and the unit becomes "". "15 " splits
            // into "15" and "", which falls back to R.string.km.
            val description = try {
                distanceAndDescription?.get(1)
                        ?.takeIf { it.isNotEmpty() }
                        ?: containerView.context.getString(R.string.km)
            } catch (e: Exception) {
                ""
            }

            itemBinding.totalDistTextView.text = containerView.context.twoFontFormatted(
                "${distance?.toStringWithLocale()} $description",
                R.style.SmallFont, R.style.SmallFontSemiBold
            )
        }

        /**
         * Null or 0.0 returns early and leaves earlier text. Values above 10 are rounded to a
         * whole number (12.6 shows 13). Smaller ones keep one decimal in the default locale (7.25
         * shows 7.3).
         */
        private fun showAbsoluteFuelConsumption(obj: UnitEvent) {
            if (obj.absoluteFuelConsumptionByDay == null || obj.absoluteFuelConsumptionByDay == 0.0) {
                return
            }

            // Measure 3 is metric for distance but gets R.string.dist_gal here. Values other than
            // 0 to 3 get no unit.
            val volumeStringName = when (obj.userMeasure) {
                0 -> containerView.context.getString(R.string.dist_ltr)
                1, 2, 3 -> containerView.context.getString(R.string.dist_gal)
                else -> ""
            }

            val value = if (obj.absoluteFuelConsumptionByDay!! > 10) {
                obj.absoluteFuelConsumptionByDay?.roundToInt().toString()
            } else {
                String.format("%.1f", obj.absoluteFuelConsumptionByDay)
            }
            val textForView = "$value $volumeStringName"

            itemBinding.absoluteFuelConsumptionView.text = containerView.context.twoFontFormatted(
                    textForView,
                    R.style.SmallFont, R.style.SmallFontSemiBold
                )
        }

        private fun showAverageFuelConsumption(obj: UnitEvent) {
            if (obj.averageFuelConsumptionByDay == null || obj.averageFuelConsumptionByDay == 0.0) {
                 return
            }

            // Measures 0 and 3 get the volume icon, 1 and 2 the liquid icon. Any other value
            // leaves the current drawable.
            when (obj.userMeasure) {
                0, 3 -> {
                    itemBinding.averageFuelConsumptionView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_volume_24_black, 0, 0, 0
                    )
                }
                1, 2 -> {
                    itemBinding.averageFuelConsumptionView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_liquid_24_black, 0, 0, 0
                    )
                }
            }

            // Printed with Double.toString, so 7.5 shows as "7.5" with no locale formatting or
            // unit.
            itemBinding.averageFuelConsumptionView.text = obj.averageFuelConsumptionByDay.toString()
        }

        /**
         * True only when the distance's first number and both fuel values are present and
         * non-zero. So the early returns in the two fuel methods are reached only if they are
         * called some other way.
         */
        private fun isNeedToShowTotalFuelConsumptionView(obj: UnitEvent): Boolean {
            val distanceInSharedPrefs = obj.distanceWithMetrics?.split(" ")?.get(0)?.replace(",", ".")?.toDoubleOrNull()

            return (distanceInSharedPrefs != null && distanceInSharedPrefs != 0.0) &&
                    (obj.absoluteFuelConsumptionByDay != null && obj.absoluteFuelConsumptionByDay != 0.0) &&
                    (obj.averageFuelConsumptionByDay != null && obj.averageFuelConsumptionByDay != 0.0)
        }
    }

    /**
     * Row for a single speeding, showing start time, the limit in a circle, max speed and the
     * amount over the limit.
     */
    inner class SingleSpeedingViewHolder(
        val itemBinding: ItemSingleSpeedingEventHistoryBinding
    ) : ViewHolder(itemBinding.root), Bindable<UnitEvent>, LayoutContainer {
        override val containerView = itemBinding.root

        private var isClickable: Boolean = true
        private lateinit var unitEvent: UnitEvent

        init {
            isClickable = true

            // No debounce here. Selection handling matches the total header's listener.
            containerView.setOnClickListener {
                if (isClickable) {
                    itemClickListener?.onItemClick(unitEvent, it, adapterPosition)
                    notifyItemChanged(selectedPosition)
                    animateFromPosition = selectedPosition
                    selectedPosition = adapterPosition
                    notifyItemChanged(selectedPosition)
                }
            }
        }

        /**
         * unitEvent is stored first so the init listener reports this event.
         */
        override fun bind(obj: UnitEvent, adapterPosition: Int) {
            unitEvent = obj
            showSpeedingStartTime(obj)
            handleSpeedingIcon(adapterPosition, obj)
            showMaxSpeed(obj)
            showSpeedingValue(obj)
        }

        /**
         * Any failure gives an empty number: null string, a non-integer like "12.5", or no tokens.
         * The unit comes from userMeasure, not from the string, so the result reads like "+ 15
         * km/h".
         */
        private fun showSpeedingValue(obj: UnitEvent) {
            val speedingTextValue = runCatching {
                obj.speedingValueWithMetrics!!.split(" ")[0].toInt().toStringWithLocale()
            }.getOrDefault("")

            val fullSpeedingTextValue = "$speedingTextValue ${getSpeedUnits(obj)}"

            val speedingValueSpanTwoFonts = containerView.context.twoFontFormatted(fullSpeedingTextValue, R.style.SmallFont, R.style.SmallFont)

            val valueString = SpannableString("+ ")
            valueString.setSpan(
                TextAppearanceSpan(containerView.context, R.style.SmallFont),
                0, valueString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            val finalText = SpannableStringBuilder()
                    .append(valueString)
                    .append(speedingValueSpanTwoFonts)

            itemBinding.speedingValueTextView.text = finalText
        }

        /**
         * Parses the same way as the speeding value, with Big/Small font sizes instead.
         */
        private fun showMaxSpeed(obj: UnitEvent) {
            val userSpeedValueStringWithoutMetrics = runCatching {
                obj.maxSpeedWithMetrics!!.split(" ")[0].toInt().toStringWithLocale()
            }.getOrDefault("")

            val fullMaxSpeedString = "$userSpeedValueStringWithoutMetrics ${getSpeedUnits(obj)}"

            itemBinding.maxSpeedTextView.text = formatWithTwoFonts(fullMaxSpeedString)
        }

        /**
         * Measures 1 and 2 give mph; every other value, including null, 0 and 3, gives km/h.
         */
        private fun getSpeedUnits(obj: UnitEvent): String {
            val speedUnitName = when (obj.userMeasure) {
                1, 2 -> containerView.context.getString(R.string.mph)
                else -> containerView.context.getString(R.string.km_h)
            }
            return speedUnitName
        }

        /**
         * A selected row swaps to the yellow circle with black text and grows to 1.2x over 500 ms.
         * Otherwise the plain circle with white text returns to 1.0. The limit is drawn inside the
         * circle.
         */
        private fun handleSpeedingIcon(adapterPosition: Int, obj: UnitEvent) {
            if (items[adapterPosition].isSelected) {
                itemBinding.speedingEventIconTextView.apply {
                    background = ResourcesCompat.getDrawable(containerView.resources, R.drawable.drawable_speeding_circle_yellow, null)
                    setTextColor(ResourcesCompat.getColor(containerView.resources, R.color.black, null))
                    animate().scaleX(1.2f).scaleY(1.2f).duration = 500
                }
            } else {
                itemBinding.speedingEventIconTextView.apply {
                    background = ResourcesCompat.getDrawable(containerView.resources, R.drawable.drawable_speeding_circle, null)
                    setTextColor(ResourcesCompat.getColor(containerView.resources, R.color.white, null))
                    animate().scaleX(1.0f).scaleY(1.0f).duration = 500
                }
            }
            itemBinding.speedingEventIconTextView.text = obj.limit?.toStringWithLocale()
        }

        /**
         * Same time rules as the registered-event row: skipped without timeMs, blanked when
         * diffTime and timeMs are both 0.
         */
        private fun showSpeedingStartTime(obj: UnitEvent) {
            if (obj.from != null && obj.from?.timeMs != null) {
                itemBinding.singleSpeedingStartTimeTextView.apply {
                    val time = getStartTime(obj)
                    text = formatStartingTime(time)
                    if (obj.diffTime == 0L && obj.from!!.timeMs!! == 0L) {
                        text = ""
                    }
                }
            }
        }
    }

    /**
     * Trip row with icon, start time, duration, distance, max speed, a speeding badge and an
     * expandable nested list of child events.
     */
    inner class TripViewHolder(
            val itemBinding: ItemTripEventHistoryBinding) :
            ViewHolder(itemBinding.root),
            Bindable<UnitEvent>, LayoutContainer {
        /**
         * Replaced with a new TripChildAdapter on every bind of a trip that has children.
         */
        var tripChildAdapter: TripChildAdapter? = null
        override val containerView = itemBinding.root

        /**
         * Icon and dividers depend on neighbouring items and selection flags, so each bind
         * recomputes them from items.
         */
        override fun bind(obj: UnitEvent, adapterPosition: Int) {
            handleImageSelection(adapterPosition, obj)
            handleDividers(adapterPosition)
            setListeners(obj)
            handleTripStartTime(obj)
            handleChildEvents(obj, adapterPosition)
            showOrHideSpeedingsBadge(obj)
            showTripMaxSpeed(obj)
            showTripDistance(obj)
            showTripDuration(obj)
            setChevronClickListener(adapterPosition)
        }

        /**
         * The text is blank when both diffTime and timeMs are 0. Without timeMs the text is not
         * touched, though its visibility is still set.
         */
        private fun handleTripStartTime(obj: UnitEvent) {
            handleTripStartTimeVisibility(obj)
            if (obj.from != null && obj.from?.timeMs != null) {
                itemBinding.startTimeTextView.apply {
                    text = if (obj.diffTime == 0L && obj.from!!.timeMs!! == 0L) {
                        ""
                    } else {
                        val time = getStartTime(obj)
                        formatStartingTime(time)
                    }
                }
            }
        }

        /**
         * Only an explicit true shows the time. Null or false hides it with invisible, keeping its
         * space.
         */
        private fun handleTripStartTimeVisibility(obj: UnitEvent) {
            if (obj.startedThisDay != true) {
                itemBinding.startTimeTextView.invisible()
            } else {
                itemBinding.startTimeTextView.visible()
            }
        }

        /**
         * Captures the bind-time position. The toggle is applied on the rebind triggered by
         * notifyItemChanged.
         */
        private fun setChevronClickListener(adapterPosition: Int) {
            itemBinding.frameChevron.setOnClickListener {
                items[adapterPosition].isExpanded = !items[adapterPosition].isExpanded
                notifyItemChanged(adapterPosition)
            }
        }

        /**
         * Every bind builds a fresh layout manager and child adapter, passing parent position,
         * child listener and parent trip before the data.
         */
        private fun handleChildEvents(obj: UnitEvent, position: Int) {
            if (obj.childEvents != null && obj.childEvents!!.isNotEmpty()) {
                itemBinding.frameChevron.visible()
                itemBinding.childRecycler.apply {
                    layoutManager = LinearLayoutManager(context)
                    val adapter = TripChildAdapter()
                    adapter.parentPosition = position
                    adapter.childItemClickListener = onChildItemClickListener
                    tripChildAdapter = adapter
                    this.adapter = tripChildAdapter
                    adapter.parentTrip = obj
                    adapter.setData(obj.childEvents!!)

                    if (obj.isExpanded) {
                        itemBinding.chevron.setImageResource(R.drawable.ic_chevron_forward_up)
                        itemBinding.childRecycler.visible()

                        // scroll to reveal the expanded last item
                        if (adapterPosition == items.size -1) {
                            recycler.smoothScrollToPosition(adapterPosition)
                        }
                    } else {
                        itemBinding.chevron.setImageResource(R.drawable.ic_chevron_forward_down)
                        itemBinding.childRecycler.gone()
                    }
                }
            } else {
                itemBinding.frameChevron.gone()
                itemBinding.childRecycler.gone()
            }
        }

        /**
         * diffTime is in seconds and is multiplied to milliseconds. A zero diffTime leaves the
         * previous text.
         */
        private fun showTripDuration(obj: UnitEvent) {
            if (obj.diffTime != 0L) {
                itemBinding.durationTextView.apply {
                    text = formatTripDuration(obj.diffTime * 1000)
                }
            }
        }

        /**
         * The day format switches on at 48 hours (172,800,000 ms), not the default 24.
         */
        private fun formatTripDuration(diffTime: Long) = formatDuration(
            duration = diffTime, msToSwitchDayFormat = 172_800_000L,
            biggerFontStyle = R.style.BigFont, smallerFontStyle = R.style.SmallFont
        )

        private fun showTripDistance(obj: UnitEvent) {
            if (obj.isCurrentTrip) {
                obj.userMeasure?.let { userMeasure ->
                    val distanceString = obj.distanceWithMetrics?.split(" ")?.get(0)
                    distanceString?.let { distanceStringWithoutDescription ->
                        val distance = distanceStringWithoutDescription.toDouble()
                        val distanceInRightUnits = if (userMeasure == 0
                                || userMeasure == 3
                        ) {
                            distance
                        } else {
                            distance / 1.609344
                        }

                        val resultDistanceRounded = BigDecimal(distanceInRightUnits.toString())
                                .setScale(2, RoundingMode.UP)
                                .toDouble()

                        val distanceUnits = if (userMeasure == 0
                                || userMeasure == 3
                        ) {
                            containerView.context.getString(R.string.km)
                        } else {
                            containerView.context.getString(R.string.mi)
                        }

                        itemBinding.distanceTextView.text = formatWithTwoFonts(
                            "${resultDistanceRounded.toStringWithLocale()} $distanceUnits"
                        )
                    }
                }
            } else {
                // Finished trips keep the unit written in the string. A missing second token makes
                // the unit "".
                val distanceAndDescription = obj.distanceWithMetrics?.split(" ")
                val distance = distanceAndDescription?.get(0)?.toIntOrNull()
                        ?: distanceAndDescription?.get(0)?.toFloatOrNull()
                val description = try {
                    distanceAndDescription!![1]
                } catch (e: Exception) {
                    ""
                }

                itemBinding.distanceTextView.text = formatWithTwoFonts(
                    "${distance?.toStringWithLocale()} $description"
                )
            }
        }

        /**
         * For the current trip, the first token must be an integer, since toInt throws otherwise.
         * Example: 100 with measure 1 gives 100 * 0.62137 = 62.137, rounded to 62 mph.
         */
        private fun showTripMaxSpeed(obj: UnitEvent) {
            if (obj.isCurrentTrip) {
                obj.userMeasure?.let { userMeasure ->
                    val maxSpeedString = obj.maxSpeedWithMetrics?.split(" ")?.get(0)
                    maxSpeedString?.let { maxSpeedStringWithoutDescription ->
                        val maxSpeed = maxSpeedStringWithoutDescription.toInt()
                        val maxSpeedInRightUnits = if (userMeasure == 0
                                || userMeasure == 3
                        ) {
                            maxSpeed
                        } else {
                            (maxSpeed * 0.62137).roundToInt()
                        }

                        val speedUnits = if (userMeasure == 0
                                || userMeasure == 3
                        ) {
                            containerView.context.getString(R.string.km_h)
                        } else {
                            containerView.context.getString(R.string.mph)
                        }

                        itemBinding.speedTextView.text = formatWithTwoFonts(
                            "${maxSpeedInRightUnits.toStringWithLocale()} $speedUnits"
                        )
                    }
                }
            } else {
                // For finished trips the first token must parse with toInt. A null string shows an
                // empty text.
                val maxSpeedAndDescription = obj.maxSpeedWithMetrics?.split(" ")
                val maxSpeedText = maxSpeedAndDescription?.let {
                    "${it[0].toInt().toStringWithLocale()} ${
                        try {
                            it[1]
                        } catch (e: Exception) {
                            ""
                        }
                    }"
                }
                itemBinding.speedTextView.text = formatWithTwoFonts(maxSpeedText ?: "")
            }
        }

        /**
         * The badge shows when at least one child event has type Event.STATE_SPEEDING.
         */
        private fun showOrHideSpeedingsBadge(obj: UnitEvent) {
            if (obj.childEvents?.firstOrNull { it?.type == Event.STATE_SPEEDING } != null
                && !obj.childEvents.isNullOrEmpty()) {
                itemBinding.speedingsBadge.visible()
            } else {
                itemBinding.speedingsBadge.gone()
            }
        }

        /**
         * Reassigned each bind so the tap reports this bind's event. Debounced, and the timestamp
         * updates on every tap.
         */
        private fun setListeners(obj: UnitEvent) {
            containerView.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickedAt >= debouncePeriod) {
                    itemClickListener?.onItemClick(obj, it, adapterPosition)
                }
                lastClickedAt = SystemClock.elapsedRealtime()
            }
        }

        /**
         * obj.type must map to an EventType or the !! throws. Selection picks the active icon
         * variant.
         */
        private fun handleImageSelection(adapterPosition: Int, obj: UnitEvent) {
            if (items[adapterPosition].isSelected) {
                itemBinding.eventIconImageView.setImageResource(EventType.fromInt(obj.type)!!.toActiveIconRes())
            } else {
                itemBinding.eventIconImageView.setImageResource(EventType.fromInt(obj.type)!!.toIconRes())
            }
        }

        /**
         * Logic is inverted from the total header: the above divider hides after a type -1 item.
         * At position 0 the above divider is not touched and keeps its prior state. The below
         * divider shows only when the next item exists and is not type -1.
         */
        private fun handleDividers(position: Int) {
            if (position > 0) {
                if (items[position - 1].type == (-1)) {
                    itemBinding.aboveDivider.invisible()
                } else {
                    itemBinding.aboveDivider.visible()
                }
            }

            if (items.size >= position + 1) {
                if (items.size != position + 1 && items[position + 1].type != (-1)) {
                    itemBinding.belowDivider.visible()
                } else {
                    itemBinding.belowDivider.invisible()
                }
            }
        }
    }

    /**
     * from.timeMs and serverTime must both be non-null. Every caller checks timeMs first, but none
     * checks serverTime.
     */
    private fun getStartTime(obj: UnitEvent): String {
        return TimeUtils.timeFormat(
                            recycler.context,
                            obj.from!!.timeMs!!,
                            obj.serverTime!!.timeZone
                        )
    }

    private fun formatStartingTime(startingTime: String) =
            recycler.context.startingTimeTwoFontFormatted(startingTime, R.style.BigFont, R.style.SmallFont)

    private fun formatWithTwoFonts(value: String) =
            recycler.context.twoFontFormatted(value, R.style.BigFont, R.style.SmallFont)

    /**
     * Default day switch is 24 hours (86,400,000 ms). Every caller in this adapter overrides the
     * default font pair.
     */
    private fun formatDuration(
        duration: Long,
        msToSwitchDayFormat: Long = 86_400_000L,
        biggerFontStyle: Int = R.style.BigFontBold,
        smallerFontStyle: Int = R.style.SmallFontMedium
    ) = recycler.context.durationTimeFormatter(
        duration, biggerFontStyle, smallerFontStyle, msToSwitchDayFormat
    )

    /**
     * Generic row for parking, ignition, theft, fueling and other events. Each type toggles which
     * of start time, duration, ignition time, volume, sensor name and address are shown.
     */
    inner class EventViewHolder(
            val itemBinding: ItemEventHistoryBinding) :
            ViewHolder(itemBinding.root),
            Bindable<UnitEvent>, LayoutContainer {
        private var unitEvent: UnitEvent? = null

        override val containerView = itemBinding.root

        // Address, ignition and duration are reset first so a recycled holder does not show a
        // previous event's values. The type branches below then turn views back on.
        override fun bind(obj: UnitEvent, adapterPosition: Int) {
            handleImageSelection(adapterPosition, obj)
            handleDividers(adapterPosition)
            setListeners(obj)

            itemBinding.addressTextView.text = ""
            itemBinding.ignitionTextView.gone()
            itemBinding.durationTextView.gone()
            unitEvent = obj

            // Start time and address are filled only when from.timeMs exists.
            if (obj.from != null && obj.from?.timeMs != null) {
                handleStartingTime(obj)
                handleAddress(obj)
            }

            if (EventType.fromInt(obj.type) == EventType.THEFT
                || EventType.fromInt(obj.type) == EventType.FUELING
            ) {
                // Expects "amount unit". Example: "25,5 l" fails both numeric parses, so amount is
                // null and the Number cast throws. The catch then returns the raw "25,5 l".
                var formattedValueStringWithoutDescription: String? =
                    try {
                        val list = obj.formattedValue!!.split(" ")
                        val amount = list[0].toIntOrNull() ?: list[0].toFloatOrNull()
                        val description = try {
                            list[1]
                        } catch (e: Exception) {
                            ""
                        }
                        "${(amount as Number).toStringWithLocale()} $description"
                    } catch (e: Exception) {
                        obj.formattedValue.also {
                            e.printStackTrace()
                        }
                    }
                itemBinding.volumeTextView.visible()
                if (obj.formattedValue != null) {
                    itemBinding.volumeTextView.text = formatWithTwoFonts(
                        formattedValueStringWithoutDescription ?: ""
                    )
                }
            }

            // Theft and fueling never show a duration. For other types, diffTime seconds become
            // milliseconds, and zero hides the view.
            if (EventType.fromInt(obj.type) != EventType.THEFT
                && EventType.fromInt(obj.type) != EventType.FUELING) {
                if (obj.diffTime != 0L) {

                    itemBinding.durationTextView.apply {
                        visible()
                        text = containerView.context.durationTimeFormatter(
                            obj.diffTime * 1000, R.style.BigFont, R.style.SmallFont, 86_400_000L
                        )
                    }
                } else {
                    itemBinding.durationTextView.gone()
                }
            }

            if (EventType.fromInt(obj.type) == EventType.PARKING) {
                // Only an explicit false counts as started on an earlier day. Then duration shows
                // without a start time, unless there are no coordinates, in which case both hide
                // behind the no-coordinates text.
                if (false == obj.startedThisDay) {
                    itemBinding.durationTextView.visible()
                    itemBinding.startTimeTextView.gone()
                    if (obj.from?.latitude == null || obj.from?.latitude ?: 0 == 0.0) {
                        itemBinding.addressTextView.text = containerView.context.getString(R.string.event_no_coordinates)
                        itemBinding.startTimeTextView.gone()
                        itemBinding.durationTextView.gone()
                    }
                } else {
                    if (obj.diffTime != 0L) {
                        itemBinding.durationTextView.visible()
                    } else {
                        itemBinding.durationTextView.gone()
                    }
                    itemBinding.startTimeTextView.visible()
                    if (obj.from?.latitude == null || obj.from?.latitude ?: 0 == 0.0) {
                        itemBinding.addressTextView.text = containerView.context.getString(R.string.event_no_coordinates)
                    }
                }

                // These flags run after the branches above and override the visibility those
                // branches set.
                if (obj.noTripsFurther) {
                    itemBinding.durationTextView.gone()
                }

                if (obj.firstAfterNothing) {
                    itemBinding.startTimeTextView.gone()
                    itemBinding.durationTextView.gone()
                }

                // For parking, a zero ignitionDuration hides the view; the ignition branch below
                // shows it even when zero.
                if (obj.ignitionDuration != null && obj.ignitionDuration != 0L) {
                    itemBinding.ignitionTextView.apply {
                        visible()
                        text = containerView.context.durationTimeFormatter(
                            obj.ignitionDuration!! * 1000, R.style.BigFont, R.style.SmallFont, 86_400_000L
                        )
                    }
                } else {
                    itemBinding.ignitionTextView.gone()
                }
            }

            if (EventType.fromInt(obj.type) == EventType.IGNITION) {
                itemBinding.addressTextView.invisible()
                itemBinding.sensorNameTextView.visible()
                itemBinding.sensorNameTextView.text = obj.sensorName
                // Treated like a normal start unless startedThisDay is explicitly false or the
                // ignition began before the last parking. In that case duration shows and start
                // time hides.
                if (obj.startedThisDay != false && !obj.ignitionStartedBeforeLastParking) {
                    if (obj.diffTime != 0L) {
                        itemBinding.durationTextView.visible()
                    } else {
                        itemBinding.durationTextView.gone()
                    }
                    itemBinding.startTimeTextView.visible()
                } else {
                    itemBinding.durationTextView.visible()
                    itemBinding.startTimeTextView.gone()
                }

                if (obj.ignitionDuration != null) {
                    itemBinding.ignitionTextView.apply {
                        visible()
                        text = containerView.context.durationTimeFormatter(
                            obj.ignitionDuration!! * 1000, R.style.BigFont, R.style.SmallFont, 86_400_000L
                        )
                    }
                } else {
                    itemBinding.ignitionTextView.gone()
                }
            }
        }

        private fun handleDividers(position: Int) {
            if (position > 0) {
                if (items[position - 1].type == (-1)) {
                    itemBinding.aboveDivider.invisible()
                } else {
                    itemBinding.aboveDivider.visible()
                }
            }

            if (items.size >= position + 1) {
                if (items.size != position + 1 && items[position + 1].type != (-1)) {
                    itemBinding.belowDivider.visible()
                } else {
                    itemBinding.belowDivider.invisible()
                }
            }
        }

        private fun handleImageSelection(adapterPosition: Int, obj: UnitEvent) {
            if (items[adapterPosition].isSelected) {
                itemBinding.eventIconImageView.setImageResource(EventType.fromInt(obj.type)!!.toActiveIconRes())
            } else {
                itemBinding.eventIconImageView.setImageResource(EventType.fromInt(obj.type)!!.toIconRes())
            }
        }

        private fun setListeners(obj: UnitEvent) {
            containerView.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickedAt >= debouncePeriod) {
                    itemClickListener?.onItemClick(obj, it, adapterPosition)
                }
                lastClickedAt = SystemClock.elapsedRealtime()
            }
        }

        // Theft, ignition, and fueling with a non-zero timeDiff take their time from timeDiff
        // seconds instead of from.timeMs. && binds tighter than ||, so the timeDiff check applies
        // only to fueling.
        private fun handleStartingTime(obj: UnitEvent) {
            var startTime = getStartTime(obj)
            if (EventType.fromInt(obj.type) == EventType.THEFT
                || EventType.fromInt(obj.type) == EventType.FUELING && obj.timeDiff != 0L
                || EventType.fromInt(obj.type) == EventType.IGNITION
                ) {
                startTime = TimeUtils.timeFormat(
                    containerView.context,
                    obj.timeDiff * 1000,
                    obj.serverTime!!.timeZone
                )
            }
            itemBinding.startTimeTextView.apply {
                text = formatStartingTime(startTime)
                // Blanked when both diffTime and from.timeMs are 0, whichever time source was
                // chosen.
                if (obj.diffTime == 0L && obj.from!!.timeMs!! == 0L) {
                    text = ""
                }
            }
        }

        // Theft and fueling prefer latDiff/lonDiff, and both 0.0 show the no-coordinates text.
        // Other cases use latitude/longitude the same way. When neither pair is present the
        // address is empty.
        private fun handleAddress(obj: UnitEvent) {
            if (obj.latitude != null && obj.longitude != null || obj.latDiff != null && obj.lonDiff != null) {
                if (EventType.fromInt(obj.type) == EventType.THEFT
                    || EventType.fromInt(obj.type) == EventType.FUELING) {
                    if (obj.latDiff != null && obj.lonDiff != null) {
                        if (obj.latDiff == 0.0 && obj.lonDiff == 0.0) {
                            itemBinding.addressTextView.text = containerView.context.getString(R.string.event_no_coordinates)
                            return
                        } else {
                            itemBinding.addressTextView.setPosition(obj.latDiff!!, obj.lonDiff!!)
                            return
                        }
                    }
                }

                if (obj.latitude == 0.0 && obj.longitude == 0.0) {
                    itemBinding.addressTextView.text = containerView.context.getString(R.string.event_no_coordinates)
                } else {
                    itemBinding.addressTextView.setPosition(obj.latitude!!, obj.longitude!!)
                }
            } else {
                itemBinding.addressTextView.text = ""
            }
        }
    }

    /**
     * Day header showing the date as "EEE, d MMMM" in the server time zone. currentDay is used
     * first, then from.timeMs, each only when non-zero. With neither, the previous text stays.
     */
    inner class EventDividerViewHolder(val itemBinding: ItemEventDividerBinding) : ViewHolder(itemBinding.root), Bindable<UnitEvent>, LayoutContainer {
        override val containerView = itemBinding.root

        override fun bind(event: UnitEvent, adapterPosition: Int) {
            val currDay = event.currentDay
            val startingTime = event.from?.timeMs
            val serverTimeZone = event.serverTime?.timeZone

            // we need to handle that both currDay and timeMs can be set or not set
            when {
                (currDay != null && currDay != 0L && serverTimeZone != null) -> {
                    itemBinding.day.text = TimeUtils.formatDateTime(
                        currDay, "EEE, d MMMM", serverTimeZone
                    )
                }
                (startingTime != null && startingTime != 0L && serverTimeZone != null) -> {
                    itemBinding.day.text = TimeUtils.formatDateTime(
                        startingTime, "EEE, d MMMM", serverTimeZone
                    )
                }
            }
        }
    }
}
