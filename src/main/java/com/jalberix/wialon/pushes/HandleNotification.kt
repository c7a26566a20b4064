package com.jalberix.wialon.pushes

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.R
import javax.inject.Inject

/**
 * Decides whether a push belongs to the current session and builds the Android notification for
 * it.
 */
class HandleNotification @Inject constructor(
    private val context: Context,
    private val sessionRepository: SessionRepository,
    private val notificationsRepository: NotificationRepository,
    private val settingsDataRepository: SettingsRepository
) {

    fun handleNotification(
        message: NotificationMessage,
        unreadNotification: List<NotificationMessage>
    ): Notification? {
        val userId = sessionRepository.getUserId()
        // When the server cannot be changed the URL is "", so only a serverHash of 0 can pass the
        // check below.
        val serverUrl =
            if (settingsDataRepository.canChangeServer()) settingsDataRepository.getServerUrl() else ""
        val canChangeServerUrl = settingsDataRepository.canChangeServer()
        val ringtoneId = sessionRepository.getSettings().ringtoneId
        val soundPath: Uri? =
            getSoundPath(ringtoneId)
        // On API 26+ this deletes every existing channel and recreates one for the current
        // ringtone on each push.
        val channelId = getChannelId(soundPath, ringtoneId)

        val resultNotification: Notification?
        if (message.userId == userId) {
            // Reads as serverHash == 0 || (hashes match && canChangeServerUrl): a hash of 0 always
            // passes, otherwise the server URL hash must match and server switching must be
            // enabled.
            if (message.serverHash == 0 || serverUrl.hashCode() == message.serverHash && canChangeServerUrl) {
                resultNotification = createNotification(
                    NotificationModel(
                        message.userId,
                        message.userName ?: "",
                        unreadNotification,
                        channelId,
                        soundPath
                    )
                )
            } else {
                resultNotification = null
            }
        } else {
            resultNotification = null
        }
        return resultNotification
    }

    private fun createNotification(notificationModel: NotificationModel): Notification {
        // The channel id is set later through setChannelId when one exists; below API 26 channels
        // are not used.
        val builder = NotificationCompat.Builder(context, "")
        val inboxStyle = NotificationCompat.InboxStyle()
        inboxStyle.setBigContentTitle(notificationModel.userName)
        val notificationIntent: Intent =
            Intent(context, MainActivity::class.java)
        var mainMessage: String? = null
        if (notificationModel.unreadNotifications.isNotEmpty()) {
            // The inbox style lists at most 10 lines, while the badge number below still counts
            // all unread messages; e.g. 25 unread shows 10 lines and number 25.
            val unreadMessages: List<NotificationMessage> =
                notificationModel.unreadNotifications.take(10)
            unreadMessages.forEach {
                // The first unread message's text becomes the collapsed content text.
                if (mainMessage == null) {
                    mainMessage = it.text
                }
                inboxStyle.addLine(it.text)
            }
            // Only the first unread message's notification name is passed to the activity.
            notificationIntent.putExtra(
                KEY_NOTIFICATION_NAME,
                notificationModel.unreadNotifications.first().notificationName
            )
        }
        val unreadNotificationCount = notificationModel.unreadNotifications.size
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing MainActivity instead of stacking a new one.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        var pendingIntent: PendingIntent?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                context, 1110,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                context, 1110,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.notification
            )
        )
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(notificationModel.userName)
            .setColor(ResourcesCompat.getColor(context.resources, R.color.colorPrimary, null))
            .setAutoCancel(true)
            .setNumber(unreadNotificationCount)
            .setStyle(inboxStyle)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVibrate(longArrayOf(300, 300))
            .setContentText(mainMessage)
            .setContentIntent(pendingIntent)

        // Sound on the builder only applies below API 26; on newer versions the channel's sound is
        // used.
        notificationModel.soundPath?.let { uri ->
            builder.setSound(uri)
        }

        notificationModel.channelId?.let { channelId ->
            builder.setChannelId(channelId)
        }

        return builder.build()
    }

    private fun getChannelId(
        soundPath: Uri?,
        ringtoneId: Int
    ): String? {
        var channelId: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            deleteOldNotificationChannels(notificationManager)
            channelId = createNotificationChannelWithSound(
                notificationManager,
                soundPath, ringtoneId
            )

        }
        return channelId
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannelWithSound(
        notificationManager: NotificationManager,
        sound: Uri?,
        ringtoneId: Int
    ): String {
        val name: CharSequence = context.getString(R.string.app_name)
        //channel will not change the sound after creation, recreate the channel
        val channelId = "notifications_channel" + ringtoneId
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(channelId, name, importance)
        // With no sound the channel keeps the system default sound for its importance.
        if (sound != null) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            mChannel.setSound(sound, attributes)
        }
        notificationManager.createNotificationChannel(mChannel)
        return channelId
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun deleteOldNotificationChannels(
        notificationManager: NotificationManager
    ) {
        // Removes all channels of the app, including ones for earlier ringtones.
        val channels = notificationManager.notificationChannels
        channels.forEach {
            notificationManager.deleteNotificationChannel(it.id)
        }
    }

    private fun getSoundPath(ringtoneId: Int): Uri? {
        val availableRingtones = context.resources?.getStringArray(R.array.ringtones)
        val ringtoneName: String? = availableRingtones?.get(ringtoneId)
        // NO_SOUND (0) yields no custom sound.
        return if (ringtoneId != NO_SOUND) {
            val resourceId = context.resources.getIdentifier(
                ringtoneName,
                "raw", context.packageName
            )
            // getIdentifier returns 0 when no raw resource has that name, in which case no sound
            // URI is built.
            if (resourceId != 0) {
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + context.packageName + "/" + resourceId)
            } else {
                null
            }
        } else {
            null
        }
    }

    companion object {
        const val KEY_NOTIFICATION_NAME = "notification_name"
        const val NO_SOUND = 0
    }
}
