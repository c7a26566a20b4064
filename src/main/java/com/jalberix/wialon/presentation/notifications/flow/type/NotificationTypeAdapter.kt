/*
 * Builds a fixed list of notification types, each with an icon, from remote feature flags, and
 * shows them as clickable rows in a RecyclerView. The list is filled once in init, so flags that
 * change later do not alter an existing adapter. Each row's click passes that row's
 * NotificationType to the callback given to the constructor.
 */
package com.jalberix.wialon.presentation.notifications.flow.type

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.views.IconImageView
import com.jalberix.wialon.R

internal class NotificationTypeAdapter(
    private val onItemClick: (NotificationType) -> Unit
) : RecyclerView.Adapter<NotificationTypeAdapter.ViewHolder>() {

    /**
     * Written only in init and never changed afterwards, so no change notifications are ever sent.
     */
    private val items = mutableListOf<NotificationTypeItem>()

    /**
     * A type is added when the general notifications flag is on or its own trigger flag is on;
     * with all flags off the list stays empty and getItemCount returns 0. The order of these
     * checks sets the row order: geofences, speed, SOS, parameter in message.
     */
    init {
        if (Features.isGeneralNotificationsEnabledRemote
            || Features.isNotificationsTriggerGeoFenceEnabledRemote
        ) {
            items += NotificationTypeItem(R.drawable.ic_notification_type_geofences, NotificationType.GEOFENCES)
        }
        if (Features.isGeneralNotificationsEnabledRemote
            || Features.isNotificationsTriggerSpeedEnabledRemote
        ) {
            items += NotificationTypeItem(R.drawable.ic_notification_type_speed, NotificationType.SPEED)
        }
        if (Features.isGeneralNotificationsEnabledRemote
            || Features.isNotificationsTriggerAlarmEnabledRemote
        ) {
            items += NotificationTypeItem(R.drawable.ic_notification_type_sos, NotificationType.SOS)
        }
        if (Features.isGeneralNotificationsEnabledRemote
            || Features.isNotificationsTriggerParamsInMsgEnabledRemote
        ) {
            items += NotificationTypeItem(
                R.drawable.ic_notification_type_param_in_message,
                NotificationType.PARAMETER_IN_MESSAGE
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = parent._inflate(R.layout.item_notification_type)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], onItemClick)
    }

    override fun getItemCount(): Int = items.size

    internal class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: NotificationTypeItem, onItemClick: (NotificationType) -> Unit) {
            // Any type without a case here gets a null name and an empty label, though only the
            // four types added in init can reach this adapter.
            val name = when (item.type) {
                NotificationType.GEOFENCES -> view.context.getString(R.string.notification_geofences_name)
                NotificationType.SPEED -> view.context.getString(R.string.notification_speed_name)
                NotificationType.SOS -> view.context.getString(R.string.alarm_sos)
                NotificationType.PARAMETER_IN_MESSAGE -> view.context.getString(R.string.notification_param_in_msg_name)
                else -> null
            }

            with(view) {
                // The icon and name views are looked up with safe calls and skipped if absent, but
                // the container below is required, and a layout without it throws.
                findViewById<IconImageView>(R.id.icon)?.setImageDrawable(context.getDrawable(item.icon))
                findViewById<TextView>(R.id.notificationTypeName)?.text = name
                // The listener is set again on every bind, so a recycled holder reports the item
                // it currently shows, not the one it showed first.
                findViewById<ViewGroup>(R.id.notificationTypeContainer)!!.setOnClickListener { onItemClick.invoke(item.type) }
            }
        }
    }
}
