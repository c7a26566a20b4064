/*
 * Fetches server time first, builds the calendar from it, and loads the current day's files.
 * Loading a day turns the entry's time into a midnight-to-midnight window in the server zone,
 * fetches the files in it, and groups them into one item per event. Opening an item formats its
 * event time as a title in the unit's zone and passes the files to the navigator.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.video.GetVideoFiles
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.main.units.history.Calendar
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Presenter of the files tab: fills the calendar with the days up to today (server time), loads
 * the files of the chosen day and opens the files of one event in the preview.
 */
class VideoFilesPresenter @Inject constructor(
    subscriber: EventSubscriber,
    private val navigator: AppNavigator,
    private val getVideoFiles: GetVideoFiles,
    private val getServerTimeWithZone: GetServerTimeWithZone
) : BaseMvpPresenter<VideoFilesContract.ContractView>(subscriber), VideoFilesContract.Presenter {

    override fun onNewViewStateInstance(unitModel: UnitModel) {
        getServerTimeWithZone.execute {
            // Without server time no calendar is built and only the progress bar is hidden.
            it.either({
                ifViewAttached { view -> view.hideProgressBar() }
            }) { serverTime ->
                // Index 0 is today, then one entry per day back, as in the unit history calendar.
                val dates = (0 downTo -CALENDAR_DAYS).map { offset ->
                    Calendar(offset, ServerTime(serverTime.time + offset * SECONDS_IN_DAY, serverTime.timeZone))
                }
                // With CALENDAR_DAYS at 300, the range 0 downTo -300 makes 301 entries. Each entry
                // adds its offset times SECONDS_IN_DAY to serverTime.time.
                ifViewAttached { view -> view.fillCalendar(dates) }
                // The first entry is today, so today's files load at once.
                showVideoFilesList(unitModel, dates.first())
            }
        }
    }

    override fun showVideoFilesList(unitModel: UnitModel, calendar: Calendar) {
        // The day of the calendar entry, from its midnight to the next one, in the server's zone.
        val day = java.util.Calendar.getInstance(calendar.date.timeZone).apply {
            timeInMillis = calendar.date.timeInMs
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }
        // Midnight in seconds. The window ends one second before the next midnight, so a day
        // starting at 0 spans 0 to 86399.
        val timeFrom = day.timeInMillis / 1000
        val timeTo = timeFrom + SECONDS_IN_DAY - 1
        getVideoFiles.params(unitModel.id, timeFrom, timeTo).execute {
            it.either({
                // A failed load clears the list instead of keeping the previous day's files.
                ifViewAttached { view -> view.updateList(emptyList()) }
            }) { files ->
                // The files of one event (one per camera) share its event time and tag and make one
                // row, newest first.
                val items = files.toPresentation()
                    .groupBy { file -> file.eventTime to file.type }
                    .entries.sortedByDescending { (event, _) -> event.first }
                    .map { (_, models) -> VideoFilesItem(models.sortedBy { model -> model.channel }) }
                // Events at the same second with different tags stay separate rows, and each row's
                // files are ordered by ascending channel.
                ifViewAttached { view -> view.updateList(items) }
            }
        }
    }

    override fun navigateToVideoFilesPreview(unitModel: UnitModel, item: VideoFilesItem) {
        // An item with no files opens nothing.
        val eventTime = item.videoModels.firstOrNull()?.eventTime ?: return
        // Without a server zone the title uses the device default zone. eventTime is in seconds,
        // hence the multiplication by 1000 for Date.
        val format = SimpleDateFormat(TITLE_TIME_FORMAT, Locale.getDefault()).apply {
            unitModel.serverTimeZone?.let { timeZone = it }
        }
        navigator.showVideoFilesPreview(unitModel, format.format(Date(eventTime * 1000)), item.videoModels)
    }

    companion object {
        private const val CALENDAR_DAYS = 300
        private const val SECONDS_IN_DAY = 86400L
        private const val TITLE_TIME_FORMAT = "dd.MM.yyyy HH:mm:ss"
    }
}
