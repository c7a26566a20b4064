/*
 * Shows one unit's recorded video files for a chosen day, with a horizontal calendar strip above
 * the list and a tag filter button. When a view state is created or restored, the controller shows
 * the progress bar and asks the presenter to load data for the unit. The presenter answers through
 * fillCalendar and updateList. A calendar tap requests the list for that date, and a file tap
 * opens its preview. The tag button pushes PlaybackTagChooseController on the parent router with
 * this controller as listener, and tagChosen then filters the adapter and relabels the button.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerVideoFilesBinding
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.units.history.Calendar
import com.jalberix.wialon.presentation.main.units.history.FilesCalendarAdapter
import com.jalberix.wialon.presentation.main.units.history.OnCalendarItemClickListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.jalberix.wialon.presentation.notifications.utils.getNameForNotificationType
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.views.ItemLayoutManager
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesController
import com.jalberix.wialon.presentation.video.unitvideo.playback.save.PlaybackTagChooseController

class VideoFilesController(
    private val unit: UnitModel?
) : BaseViewStateController<VideoFilesContract.ContractView,
        VideoFilesContract.Presenter,
        VideoFilesState>(),
    VideoFilesContract.ContractView,
    PlaybackTagChooseController.TagChosenListener {

    /**
     * Assigned in onCreateView; the methods that can run without a view check view != null before
     * touching it.
     */
    private lateinit var binding: ControllerVideoFilesBinding

    private var dates: List<Calendar> = emptyList()
    /**
     * Tag last picked in the chooser, passed back to it when it reopens; it is matched against
     * NotificationType.type to label the button, and null or an unmatched value shows the
     * quick_all text.
     */
    var selectedTag: String? = null
    /**
     * Both adapters stay null until onCreateView builds them, so calls made before then are
     * skipped through the ?. operator.
     */
    private var videoItemsAdapter: VideoItemsAdapter? = null
    private var calendarAdapter: FilesCalendarAdapter? = null

    /**
     * Storing the unit in args lets Conductor rebuild this controller through the Bundle
     * constructor after recreation.
     */
    init {
        args.putParcelable("unit", unit)
    }

    /**
     * Used by Conductor on recreation; a missing or non-UnitModel entry yields a null unit, and
     * then no data is ever requested.
     */
    @Suppress("unused")
    constructor(args: Bundle) : this(args.getParcelable<Parcelable>("unit") as? UnitModel)

    /**
     * Hands the delete screen only the items currently shown, after any tag filter; the !! needs
     * onCreateView to have run first.
     */
    fun onDeleteFilesClicked() {
        parentController?.router?.pushController(RouterTransaction.with(DeleteVideoFilesController(
            unit,
            videoItemsAdapter!!.shownItems
        )).also {
            it.pushChangeHandler(FadeChangeHandler(false))
            it.popChangeHandler(FadeChangeHandler(true))
        })
    }

    override fun createViewState(): VideoFilesState {
        return VideoFilesState()
    }

    override fun createPresenter(): VideoFilesContract.Presenter {
        return component.getVideoFilesPresenter()
    }

    /**
     * Nothing is written to or read from the bundle here; data is reloaded through the presenter
     * in onViewStateInstanceRestored instead.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {}

    override fun onSaveViewState(view: View, outState: Bundle) {}

    /**
     * When active, this drops every item marked selected from the adapter; for example, with A
     * selected and B unselected, only B remains.
     */
    override fun update(isActive: Boolean) {
        if (view == null) return
        if (isActive) {
            videoItemsAdapter?.let {
                val allItems = it.items.filter { currentItem ->
                    !currentItem.isSelected
                }
                it.update(allItems)
            }
        }
    }

    override fun hideProgressBar() {
        if (view == null) return
        binding.progressBar.gone()
    }

    /**
     * Called when a day's files arrive: it stops the progress bar that the calendar tap or the
     * view state callbacks started, then refreshes the button label.
     */
    override fun updateList(items: List<VideoFilesItem>) {
        hideProgressBar()
        videoItemsAdapter?.update(items)
        setTagNameAndUnitCount()
    }

    /**
     * Replaces the stored dates and highlights index 0 in the calendar strip.
     */
    override fun fillCalendar(dates: List<Calendar>) {
        this.dates = dates
        calendarAdapter?.setData(dates)
        calendarAdapter?.selectDay(0)
    }

    /**
     * Does nothing when unit is null; otherwise the progress bar shows only if a view exists, but
     * the load request is sent either way.
     */
    override fun onNewViewStateInstance() {
        unit?.let {
            if (view != null) {
                binding.progressBar.visible()
            }
            presenter.onNewViewStateInstance(it)
        }
    }

    /**
     * A restored view state takes the same path as a new one and reloads from the presenter rather
     * than reapplying saved data.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        unit?.let {
            if (view != null) {
                binding.progressBar.visible()
            }
            presenter.onNewViewStateInstance(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerVideoFilesBinding.inflate(inflater, container, false)

        with(binding) {
            initCalendar(calendarVideoFiles)

            // A tap on a file opens its preview; unit!! assumes this controller was built with a
            // unit. Times are shown in the unit's server time zone.
            videoItemsAdapter = VideoItemsAdapter(filesRecycler,
                object : OnItemClickListener<VideoFilesItem> {
                    override fun onItemClick(item: VideoFilesItem, v: View, position: Int) {
                        presenter.navigateToVideoFilesPreview(unit!!, item)
                    }
                }, timeZone = unit?.serverTimeZone)
            filesRecycler.layoutManager = LinearLayoutManager(filesRecycler.context)
            filesRecycler.adapter = videoItemsAdapter
            // Initial label before any tag is chosen.
            binding.tagsButton.text = activity!!.getString(R.string.quick_all)
            // The chooser receives the current selectedTag and reports back through tagChosen on
            // this controller.
            binding.tagsButton.setOnClickListener {
                parentController?.router?.pushController(RouterTransaction.with(
                    PlaybackTagChooseController(
                        this@VideoFilesController,
                        PlaybackTagChooseController.Mode.MODE_FILES,
                        selectedTag
                    )
                ).also {
                    it.pushChangeHandler(FadeChangeHandler(false))
                    it.popChangeHandler(FadeChangeHandler(true))
                })
            }
            return root
        }
    }

    override fun tagChosen(tag: String) {
        selectedTag = tag
        videoItemsAdapter?.filter?.filter(tag)
        setTagNameAndUnitCount()
    }

    private fun setTagNameAndUnitCount() {
        // The label is updated 300 ms later on the main looper, and only if the view still exists
        // at that point.
        Handler(Looper.getMainLooper()).postDelayed({
            if (view != null) {
                // When no type matches, or getNameForNotificationType returns null, the label
                // falls back to quick_all.
                val type = NotificationType.values().find { it.type == selectedTag }
                binding.tagsButton.text = if (type != null)
                    getNameForNotificationType(activity!!, type)
                        ?: activity!!.getString(R.string.quick_all)
                else activity!!.getString(R.string.quick_all)
            }
        }, 300)
    }

    private fun initCalendar(calendarRecycler: RecyclerView) {
        calendarAdapter = FilesCalendarAdapter(calendarRecycler,
            object : OnCalendarItemClickListener {
                // Each tap on a day shows the progress bar and requests that day's files;
                // updateList hides the bar again.
                override fun onItemClick(calendarDate: Calendar) {
                    if (view != null) {
                        binding.progressBar.visible()
                        presenter.showVideoFilesList(unit!!, calendarDate)
                    }
                }
            })
        with(calendarRecycler) {
            layoutManager = ItemLayoutManager(context)
            adapter = calendarAdapter
            // The snap helper pulls the strip so that one day sits centred after a scroll or
            // fling.
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(this)
            onFlingListener = snapHelper
            // Pads the first and last days so they can be snapped to the centre; for example, a
            // width of 1080, an itemSize of 120 and a margin of 20 give 540 - 60 - 10 = 470.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // A view with no adapter position gives -1 here and gets no offset.
                    val position = parent.getChildViewHolder(view).adapterPosition
                    if (position == 0 || position == state.itemCount - 1) {
                        val itemSize =
                            this@VideoFilesController.resources!!.getDimension(R.dimen.item_width_calendar).toInt()
                        val margin =
                            this@VideoFilesController.resources!!.getDimension(R.dimen.item_margin_calendar).toInt()
                        val offset = width / 2 - itemSize / 2 - margin / 2
                        // Position 0 gets the offset on its right side and the last item on its
                        // left; with a single item, only the right side is set.
                        if (position == 0) outRect.right = offset else outRect.left = offset
                    }
                }
            })
        }
    }
}
