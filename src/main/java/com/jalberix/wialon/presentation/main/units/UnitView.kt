/*
 * Draws one unit row from a UnitModel through view binding. The binding is inflated straight into
 * this FrameLayout, and a hidden label is added beneath it for the swipe hint. Each assignment of
 * unitModel runs show(). Depending on whether a position exists, show() either covers the row with
 * the no-data overlay and blanks the message fields, or fills them from the position. It then
 * always fills the state, fuel and driver fields.
 */
package com.jalberix.wialon.presentation.main.units

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ViewUnitBinding
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.durationTimeFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One unit row of the monitoring lists: icon, name, time since the last message, address, speed,
 * ignition, trip distance, fuel and drivers. Setting unitModel redraws the row.
 */
class UnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the inflated layout is already a child of this view.
     */
    private val binding: ViewUnitBinding =
        ViewUnitBinding.inflate(LayoutInflater.from(context), this, true)

    val unitRootView: ConstraintLayout
        get() = binding.unitRootView

    var unitModel: UnitModel? = null
        set(value) {
            // Assigning null stores null but leaves the last drawn values on screen.
            field = value
            value?.let { show(it) }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The swipe hint (PromoForMonitoringListSwipe) slides the row (swipeLayout) left and shows
        // the label behind it (native_banner_text) until the row is back.
        binding.root.id = R.id.swipeLayout
        // Index 0 places the label before the row in drawing order, so the row covers it.
        addView(TextView(context).apply {
            id = R.id.native_banner_text
            setText(R.string.delete)
            visibility = View.GONE
        }, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setMenuClickListener(listener: () -> Unit) {
        // Each call replaces the listener set on the more button before.
        binding.moreButton.setOnClickListener { listener() }
    }

    fun updateAddress(address: Spanned) {
        binding.addressTextView.updateAddress(address)
    }

    private fun show(unit: UnitModel) {
        binding.nameTextView.text = unit.name
        binding.unitIconImageView.setIconUrl(unit.iconUrl)

        val position = unit.position
        // A unit that never sent a position shows the "no messages" cover instead of its values.
        binding.noDataTextView.visibility = if (position == null) View.VISIBLE else View.GONE
        binding.noDataForeground.visibility = if (position == null) View.VISIBLE else View.GONE
        if (position == null) {
            // These fields are emptied so that text from a unit drawn earlier into this row does
            // not stay.
            binding.lastMessageTimeTextView.text = ""
            binding.dayOfWeekTextView.text = ""
            binding.speedTextView.text = ""
            binding.addressTextView.text = ""
        } else {
            // position.time counts seconds and is multiplied into milliseconds. When the unit
            // carries no server time, the device clock stands in.
            val lastMessageMs = position.time * 1000
            val serverTimeMs = unit.serverTimeInMs ?: System.currentTimeMillis()
            binding.lastMessageTimeTextView.text =
                getUnitLastMessageTime(context, serverTimeMs, lastMessageMs)
            // The colour depends on the message age. With server time 10000 ms and a message at
            // second 4, the age passed is 6000 ms.
            binding.lastMessageTimeTextView.setBackgroundColor(
                ContextCompat.getColor(context,
                    getUnitLastMessageTimeBackgroundColor(serverTimeMs - lastMessageMs)))
            // The weekday is formatted in the server's time zone when the unit has one, and
            // otherwise in the device's zone.
            val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
            unit.serverTimeZone?.let { dayFormat.timeZone = it }
            binding.dayOfWeekTextView.text = dayFormat.format(Date(lastMessageMs))
            // The speed is printed as given, followed by the km_h string, so 42 shows as 42 and
            // that unit label.
            binding.speedTextView.text =
                "${position.speed} ${context.getString(R.string.km_h)}"
            // Only coordinates are passed here, and the address text arrives separately through
            // updateAddress.
            binding.addressTextView.setPosition(position.latitude, position.longitude)
        }

        val state = unit.state
        // A null state hides the ignition icon and empties the distance, duration and fuel fields.
        binding.ignitionImageView.visibility = if (state?.ignition == true) View.VISIBLE else View.GONE
        binding.distanceTextView.text = state?.distanceWithMetrics ?: ""
        // The interval ends at to_t_ms, else at the server time, else at from itself. For example,
        // from 1000 with no end and server time 61000 gives 60000 ms, and with neither end the
        // duration is 0.
        binding.durationTextView.text = state?.from_t_ms?.let { from ->
            context.durationTimeFormatter((state.to_t_ms ?: unit.serverTimeInMs ?: from) - from,
                R.style.BigFont, R.style.SmallFont, 172_800_000L)
        } ?: ""
        // Each fuel value gets one decimal in the device locale, so 12.34 and 5 give "12.3, 5.0"
        // where the point is the separator.
        binding.fuelTextView.text = state?.fuelLevel?.values?.joinToString(", ") {
            String.format(Locale.getDefault(), "%.1f", it)
        } ?: ""
        binding.driverNamesTextView.text = unit.attachedDrivers?.joinToString(", ") { it.name } ?: ""
        // The driver line is hidden for a null or empty list, so no blank line remains.
        binding.driverNamesTextView.visibility =
            if (unit.attachedDrivers.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
