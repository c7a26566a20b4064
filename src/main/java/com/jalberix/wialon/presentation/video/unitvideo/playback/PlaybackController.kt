/*
 * Keeps the interval as fromMs and toMs and the server clock as serverNowMs. All three stay zero
 * until setServerTime arrives, and the server time is asked for on both new and restored view
 * states. The camera, date and time buttons open presenter dialogs that report back through
 * cameraSelected, dateChanged and timeChanged; each updates the fields and redraws the button
 * texts. Execute disables itself and shows the loader before loadPlayback. playBackOk or
 * playBackError turns it back on and either opens the timeline full screen or shows an alert.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerPlaybackBinding
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.setVisible
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The playback tab of a unit's video screen: the user picks a camera, a day and an interval
 * (server time) and asks the device for its recording; once the timeline arrives it opens full
 * screen.
 */
class PlaybackController(private val unit: UnitModel?) :
    BaseViewStateController<PlaybackContract.ContractView, PlaybackContract.Presenter, PlaybackState>(),
    PlaybackContract.ContractView,
    DatePickerDialog.OnDateChanged,
    TimePickerDialog.OnTimeChanged,
    CameraSelectorController.OnCameraSelected {

    private lateinit var binding: ControllerPlaybackBinding

    /**
     * Server time zone; the device default is used only until setServerTime replaces it.
     */
    private var timeZone: TimeZone = TimeZone.getDefault()
    // Interval ends and the server's current time, in milliseconds; 0 until the server time is known.
    private var fromMs: Long = 0
    private var toMs: Long = 0
    private var serverNowMs: Long = 0
    /**
     * -1 means no camera is chosen, and execute does nothing while it holds.
     */
    private var selectedId: Int = -1

    init {
        // Stores the unit in the args so the Bundle constructor can rebuild the controller with
        // it.
        args.putParcelable(KEY_UNIT, unit)
    }

    /**
     * A missing parcel, or one that is not a UnitModel, gives a null unit, and then camera,
     * execute and full screen actions return early.
     */
    constructor(args: Bundle) : this(args.getParcelable<Parcelable>(KEY_UNIT) as? UnitModel)

    override fun createPresenter(): PlaybackContract.Presenter = component.getPlaybackPresenter()

    override fun createViewState(): PlaybackState = PlaybackState()

    override fun onNewViewStateInstance() {
        presenter.getServerTime()
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.getServerTime()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerPlaybackBinding.inflate(inflater, container, false)
        // Picks a default only while none is set: the first available camera, or -1 when there is
        // none.
        if (selectedId == -1) {
            selectedId = unit?.videoSettings?.cameras?.firstOrNull { it.isAvailable }?.id ?: -1
        }
        binding.cameraButton.setOnClickListener {
            unit?.videoSettings?.let { presenter.showCameraSelectorDialog(it, selectedId, this) }
        }
        binding.dateButton.setOnClickListener {
            // The pickers stay closed until the server time is known, since their bounds and
            // starting values come from it.
            if (serverNowMs != 0L) presenter.showDatePicker(calendarOf(fromMs), serverNowMs, this)
        }
        binding.timeFromButton.setOnClickListener {
            // The from time gets no lower bound and an upper bound of toMs.
            if (serverNowMs != 0L) presenter.showTimePicker(calendarOf(fromMs), true, null, toMs, this)
        }
        binding.timeToButton.setOnClickListener {
            // The to time is bounded by fromMs below and by the server's current time above.
            if (serverNowMs != 0L) presenter.showTimePicker(calendarOf(toMs), false, fromMs, serverNowMs, this)
        }
        binding.executeButton.setOnClickListener {
            val unit = unit ?: return@setOnClickListener
            if (serverNowMs == 0L || selectedId == -1) return@setOnClickListener
            enableExecuteButton(false)
            showLoader(true)
            presenter.loadPlayback(unit, fromMs, toMs, selectedId)
        }
        binding.cancelButton.setOnClickListener { stopRequest() }
        updateTexts()
        return binding.root
    }

    /**
     * Drops a pending request, as when the tab is left.
     */
    fun stopRequest() {
        if (view == null) return
        presenter.abortRequest()
    }

    override fun setServerTime(time: ServerTime) {
        timeZone = time.timeZone
        serverNowMs = time.timeInMs
        // The first interval is the last five minutes.
        if (toMs == 0L) {
            toMs = serverNowMs
            fromMs = serverNowMs - DEFAULT_INTERVAL_MS
        }
        updateTexts()
    }

    override fun showLoader(isNeedToShow: Boolean) {
        if (view == null) return
        setVisible(isNeedToShow, binding.progressBar)
    }

    override fun playBackOk(videoTimeline: VideoTimelineDomain) {
        showLoader(false)
        enableExecuteButton(true)
        val unit = unit ?: return
        presenter.showFullscreen(videoTimeline, unit.id, selectedId, cameraName())
    }

    override fun playBackError() {
        showLoader(false)
        enableExecuteButton(true)
        showErrorAlert(getString(R.string.playback_stream_is_not_available))
    }

    override fun enableExecuteButton(isEnable: Boolean) {
        if (view == null) return
        binding.executeButton.isEnabled = isEnable
    }

    /**
     * A new day keeps the hours and minutes of both ends.
     */
    override fun dateChanged(dateTime: Long) {
        val day = calendarOf(dateTime)
        fromMs = withDay(fromMs, day)
        toMs = withDay(toMs, day)
        // A day that puts toMs past now is clamped, and if fromMs then lies after toMs it goes
        // back five minutes; for example, 23:50 to 23:55 moved to today at 10:00 becomes 09:55 to
        // 10:00.
        if (toMs > serverNowMs) toMs = serverNowMs
        if (fromMs > toMs) fromMs = toMs - DEFAULT_INTERVAL_MS
        updateTexts()
    }

    override fun timeChanged(dateTime: Long, from: Boolean) {
        if (from) fromMs = dateTime else toMs = dateTime
        updateTexts()
    }

    override fun cameraSelected(id: Int) {
        selectedId = id
        updateTexts()
    }

    private fun cameraName(): String =
        unit?.videoSettings?.cameras?.firstOrNull { it.id == selectedId }?.getValidName(activity!!)
            ?: (getString(R.string.camera) + " " + selectedId)

    private fun calendarOf(timeMs: Long): Calendar =
        Calendar.getInstance(timeZone).apply { timeInMillis = timeMs }

    /**
     * Changes only the year, month and day, in the server time zone; hour, minute and second stay.
     */
    private fun withDay(timeMs: Long, day: Calendar): Long = calendarOf(timeMs).apply {
        set(Calendar.YEAR, day.get(Calendar.YEAR))
        set(Calendar.MONTH, day.get(Calendar.MONTH))
        set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis

    private fun updateTexts() {
        // Skipped without a view or activity, since the bindings, getString and cameraName need
        // them.
        if (view == null || activity == null) return
        binding.cameraButton.text = if (selectedId == -1) "" else cameraName()
        // Before the server time is known, only the camera text is set.
        if (serverNowMs == 0L) return
        val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).apply { timeZone = this@PlaybackController.timeZone }
        val timeFormat = SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).apply { timeZone = this@PlaybackController.timeZone }
        // The date button shows the day of fromMs; dateChanged puts both ends on the same day.
        binding.dateButton.text = dateFormat.format(fromMs)
        binding.timeFromButton.text = getString(R.string.time_from) + " " + timeFormat.format(fromMs)
        binding.timeToButton.text = getString(R.string.time_to) + " " + timeFormat.format(toMs)
    }

    companion object {
        private const val KEY_UNIT = "unit"
        /**
         * 5 × 60 × 1000 = 300000 ms.
         */
        private const val DEFAULT_INTERVAL_MS = 5 * 60 * 1000L
        private const val DATE_FORMAT = "dd.MM.yyyy"
        private const val TIME_FORMAT = "HH:mm"
    }
}
