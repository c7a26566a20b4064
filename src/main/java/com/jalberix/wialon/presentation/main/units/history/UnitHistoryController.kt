/*
 * Shows one unit's history for a chosen day and opens map screens for its events. The presenter
 * answers the controller's requests through fillCalendar, eventsLoaded, updateEvents, updateFail
 * and the two map calls. selectedOffset is the shared state: it tells which day is requested and
 * whether a refresh applies. The view fields exist only between onCreateView and onDestroyView, so
 * every use goes through a null check. changeUnit switches units in place, going back to today and
 * reloading.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.units.UnitChangeable
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.notifications.detailsmap.NotificationDetailsMapController
import com.jalberix.wialon.presentation.support.OnChildItemClickListener
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.views.ItemLayoutManager
import com.jalberix.wialon.presentation.support.views.PushToUpdateRecyclerView

/**
 * The history page of the unit screen: a strip of days (today and the 300 days before it) over the
 * list of that day's trips, parkings, speedings, fuel events, ignitions and registered events.
 * Tapping an event shows its place on a map, a trip or a speeding with its route. The hosting unit
 * screen is passed as unitController.
 */
class UnitHistoryController<T : Controller>(
    private var unitId: Long,
    private var unitName: String?,
    private val unitController: T?
) : BaseViewStateController<UnitHistoryContract.ContractView, UnitHistoryContract.Presenter, UnitHistoryViewState>(),
    UnitHistoryContract.ContractView, UnitChangeable {

    init {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
    }

    /**
     * A controller rebuilt from args has no host. showOnMap then pushes on this controller's own
     * router and finds no unit icon.
     */
    constructor(args: Bundle) : this(args.getLong("UnitId"), args.getString("UnitName"), null)

    private var calendarAdapter: CalendarEventAdapter? = null
    private var eventsAdapter: EventsListAdapter? = null
    private var progressBar: ProgressBar? = null
    private var emptyText: TextView? = null

    /**
     * The day shown, as an offset from today (0 today, -1 yesterday, ...).
     */
    private var selectedOffset = 0

    override fun createPresenter(): UnitHistoryContract.Presenter = component.getUnitHistoryPresenter()

    override fun createViewState(): UnitHistoryViewState = UnitHistoryViewState()

    /**
     * A new and a restored view state both run load, so a restored page requests its data again.
     */
    override fun onNewViewStateInstance() {
        load()
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        load()
    }

    /**
     * The progress bar shown here stays visible until eventsLoaded, updateEvents for today, or
     * updateFail hides it.
     */
    private fun load() {
        progressBar?.visibility = View.VISIBLE
        presenter.setSelectedOffset(selectedOffset)
        presenter.getSpeedingModeAndLimit(unitId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val calendarRecycler = RecyclerView(context).apply {
            // reverseLayout lays item 0 out at the far end of the strip instead of its start.
            layoutManager = ItemLayoutManager(context).apply { reverseLayout = true }
        }
        // A tapped day arrives as its offset from today and goes through selectDay.
        val calendar = CalendarEventAdapter(calendarRecycler, object : OnCalendarItemClickListener {
            override fun onItemClick(calendarDate: Calendar) {
                selectDay(calendarDate.offsetFromNow)
            }
        })
        calendarRecycler.adapter = calendar

        val content = FrameLayout(context)
        val eventsRecycler = PushToUpdateRecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
        }
        val events = EventsListAdapter(eventsRecycler)
        events.itemClickListener = object : OnItemClickListener<UnitEvent> {
            override fun onItemClick(item: UnitEvent, v: View, position: Int) {
                // The tapped row is marked selected in the adapter before the map opens or the
                // track request starts.
                events.onItemClicked(position)
                // A trip or a speeding opens with its route, once the unit's messages of its
                // interval are loaded.
                if (item.type == EventType.TRIP.value || item.type == EventType.SPEEDING.value) presenter.loadTrack(item) else openMap(item)
            }
        }
        events.onChildItemClickListener = object : OnChildItemClickListener<UnitEvent> {
            override fun onItemClick(parent: UnitEvent, child: UnitEvent, v: View, parentPosition: Int, childPosition: Int) {
                // Both the parent and the child positions are marked selected, and the child is
                // sent with its parent to the track request.
                events.onItemClicked(parentPosition, childPosition)
                presenter.loadTrack(child, parent)
            }
        }
        eventsRecycler.adapter = events
        val progress = ProgressBar(context)
        val empty = TextView(context).apply {
            setText(R.string.no_messages)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        content.addView(eventsRecycler, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The empty text and the progress bar sit centred over the list in the same FrameLayout,
        // and showEvents and the load paths toggle them.
        content.addView(empty, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        content.addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        root.addView(calendarRecycler, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 gives the list area all the height below the calendar strip.
        root.addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))

        calendarAdapter = calendar
        eventsAdapter = events
        progressBar = progress
        emptyText = empty
        return root
    }

    override fun onDestroyView(view: View) {
        // Only view references are cleared. selectedOffset survives, so a rebuilt view highlights
        // the same day again in fillCalendar.
        calendarAdapter = null
        eventsAdapter = null
        progressBar = null
        emptyText = null
        super.onDestroyView(view)
    }

    /**
     * Order: remember the day, show progress, give the presenter the offset, then load that day's
     * events. An offset of -3 asks for three days ago.
     */
    private fun selectDay(offsetFromNow: Int) {
        selectedOffset = offsetFromNow
        progressBar?.visibility = View.VISIBLE
        presenter.setSelectedOffset(offsetFromNow)
        presenter.loadEventsUnit(unitId, offsetFromNow)
    }

    /**
     * Only today's history changes while the page is shown, so only today is reloaded.
     */
    override fun update(isActive: Boolean) {
        // A refresh needs an active page, an existing view and today selected. With yesterday
        // shown, nothing is requested.
        if (isActive && view != null && selectedOffset == 0) {
            presenter.updateUnit(unitId)
        }
    }

    override fun fillCalendar(dates: List<Calendar>) {
        // Data is set before the day is selected so the selection finds the new items, and
        // refilling keeps the chosen day highlighted.
        calendarAdapter?.setData(dates)
        calendarAdapter?.selectDay(selectedOffset)
    }

    override fun eventsLoaded(events: List<UnitEvent>) {
        showEvents(events)
    }

    override fun updateEvents(events: List<UnitEvent>) {
        // A refresh brings today's events; another shown day keeps its list.
        if (selectedOffset == 0) showEvents(events)
    }

    private fun showEvents(events: List<UnitEvent>) {
        progressBar?.visibility = View.GONE
        // An empty list shows the no_messages text over the empty list, and the progress bar is
        // hidden in every case.
        emptyText?.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
        eventsAdapter?.setData(events)
    }

    override fun updateFail() {
        progressBar?.visibility = View.GONE
        // Without an activity no alert appears, and the only sign of the failure is the hidden
        // progress bar.
        activity?.let { showErrorAlert(it.getString(R.string.failed)) }
    }

    override fun openMap(event: UnitEvent) {
        // Each coordinate is resolved separately: first the event's own point, then its end point,
        // then its start point. If none is present, the method returns without opening a map. For
        // example, a trip with no own latitude but an end latitude of 10.0 uses 10.0.
        val latitude = event.latitude ?: event.to?.latitude ?: event.from?.latitude ?: return
        val longitude = event.longitude ?: event.to?.longitude ?: event.from?.longitude ?: return
        // The title is the event name, or the unit name when the event has none.
        showOnMap(latitude, longitude, event.name ?: unitName, event.text, event)
    }

    override fun showSpeedingOnMap(trip: UnitEvent, speeding: UnitEvent) {
        // For a speeding the order is its own point, then its start, then the start of the trip
        // passed with it. The title is its max speed text, or the unit name without one.
        val latitude = speeding.latitude ?: speeding.from?.latitude ?: trip.from?.latitude ?: return
        val longitude = speeding.longitude ?: speeding.from?.longitude ?: trip.from?.longitude ?: return
        showOnMap(latitude, longitude, speeding.maxSpeedWithMetrics ?: unitName, speeding.speedingValueWithMetrics, speeding)
    }

    private fun showOnMap(latitude: Double, longitude: Double, title: String?, text: String?, event: UnitEvent) {
        // The unit icon is read from the host's args under "unit", where UnitController keeps its
        // latest unit. With no host it is null.
        val unit: UnitModel? = unitController?.args?.getParcelable("unit")
        // With a host, the map goes on the host's router and covers the whole unit screen rather
        // than only this page. FadeChangeHandler(false) on push keeps the screen underneath in the
        // hierarchy.
        val host = unitController ?: this
        host.router.pushController(
            RouterTransaction.with(
                NotificationDetailsMapController(unitId, unitName, latitude, longitude, title, text, null, unit?.iconUrl, event)
            )
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * The new unit replaces the id and name in the fields and in args. The day goes back to today,
     * and load requests the new unit's data.
     */
    override fun changeUnit(unitId: Long, unitName: String) {
        this.unitId = unitId
        this.unitName = unitName
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        selectedOffset = 0
        load()
    }

    override fun resetSelection() {
        eventsAdapter?.resetSelection()
    }

    override fun removeSelection() {
        eventsAdapter?.removeSelection()
    }
}
