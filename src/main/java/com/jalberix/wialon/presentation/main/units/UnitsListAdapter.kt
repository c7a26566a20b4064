/*
 * Feeds a RecyclerView with unit rows, keeping the full list and a shown list of the units whose
 * names contain a search text, ignoring case. update replaces the full list and either shows it
 * directly or reruns the filter with the last remembered query. publishResults then swaps in the
 * shown list and scrolls to the top only when the query itself changed. A swipe removes the unit
 * locally through update, then asks the controller's presenter to drop it from the monitoring
 * list. Each row holder opens a menu on a long tap or on its menu button and reports the choice
 * through the click listener.
 */
package com.jalberix.wialon.presentation.main.units

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.App
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.Swipeable
import com.jalberix.wialon.presentation.support.common.showUnitInfoActions
import javax.inject.Inject

class UnitsListAdapter(
        private val activity: MainActivity,
        private val view: RecyclerView,
        private val onItemClickListener: OnItemClickListener<UnitModel>,
        private val controller: UnitsListController)
    : RecyclerView.Adapter<UnitsListAdapter.ViewHolder>(), Filterable, Swipeable {

    /**
     * Built lazily from the application component, but init uses it right away to inject
     * analyticsPostEvent, so it is created during construction.
     */
    val component: ViewComponent by lazy {
        App.get(view.context).component.createViewComponent().build()
    }
    @Inject
    lateinit var analyticsPostEvent: AnalyticsPostEvent
    /**
     * Must be set before any row menu opens, because showMenu reads it; the controller assigns it
     * on every load.
     */
    lateinit var unitListPresenter: UnitsListContract.Presenter

    var isReportExecuting = false

    init {
        component.inject(this)
    }

    /**
     * The last query given to the filter; update reuses it so that fresh data stays filtered.
     */
    private var filteringChars: CharSequence? = null
    private var isFilterChanged: Boolean = false

    /**
     * units is the full list from the last update, while shownUnits is what the rows display and
     * what adapter positions index into.
     */
    private var units: List<UnitModel> = listOf()
    private var shownUnits: List<UnitModel> = listOf()

    private val filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
            // The flag is set here and cleared in publishResults, so a data refresh that reruns
            // the same query does not scroll the list back to the top.
            if (filteringChars != charSequence) {
                isFilterChanged = true
            }
            filteringChars = charSequence

            val results = FilterResults()
            // A null or empty query shows the full list itself rather than a copy.
            if (charSequence.isNullOrEmpty()) {
                results.values = units
                results.count = units.size
            } else {
                val filteredList = mutableListOf<UnitModel>()
                for (unit in units) {
                    // Example: the query "TRUCK" matches a unit named "Big truck 2", because both
                    // sides are lowercased before the comparison.
                    if ((unit.name.lowercase()).contains(charSequence.toString().lowercase())) {
                        filteredList.add(unit)
                    }
                }
                results.values = filteredList
                results.count = filteredList.size
            }
            return results
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            shownUnits = filterResults.values as List<UnitModel>
            notifyDataSetChanged()
            if (isFilterChanged) {
                isFilterChanged = false
                view.scrollToPosition(0)
            }
        }
    }

    override fun getFilter(): Filter = filter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = parent.context
        return ViewHolder(UnitView(ctx), onItemClickListener)
    }

    /**
     * Row ids are unit ids. The controller enables stable ids, so RecyclerView matches rows by
     * unit across updates.
     */
    override fun getItemId(position: Int) = shownUnits[position].id

    override fun getItemCount() = shownUnits.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.bind(shownUnits[position])

    fun update(units: List<UnitModel>) {
        this.units = units
        if (filteringChars.isNullOrEmpty()) {
            shownUnits = units
            notifyDataSetChanged()
        } else {
            filter.filter(filteringChars)
        }
    }

    fun getPosition(unit: UnitModel) = shownUnits.indexOf(unit)

    override fun swipe(position: Int) {
        // Looks up the swiped row in shownUnits, then removes that unit from the full list.
        val unit = shownUnits[position]
        val newUnits = units.toMutableList()
        // remove drops the first unit equal to the swiped one. update then reruns the filter if a
        // query is active.
        newUnits.remove(unit)
        update(newUnits)

        // The presenter is called only after the local removal, so the row disappears at once.
        controller.presenter.deleteFromMonitoringList(unit.id)
    }

    /**
     * Inner, so its handlers can reach the adapter's analyticsPostEvent and unitListPresenter.
     */
    inner class ViewHolder(private val v: UnitView, onItemClickListener: OnItemClickListener<UnitModel>?) : RecyclerView.ViewHolder(v) {

        /**
         * Set by bind. The click handlers dereference it with !!, so they rely on bind having run
         * first.
         */
        var unit: UnitModel? = null
        private var isClickable = true

        init {
            v.setOnClickListener {
                if (isClickable) {
                    // A plain tap passes 0 as the menu id, which the controller handles in its
                    // default branch by opening unit info.
                    onItemClickListener?.onItemClick(unit!!, it, 0)
                }
            }
            v.setOnLongClickListener {
                analyticsPostEvent
                    .params(AnalyticsEvent("unit_menu_open", "type", "longtap_list"))
                    .execute {}

                showMenu()
                // Returning true consumes the long press, so the plain click handler does not also
                // run.
                true
            }
            v.setMenuClickListener {
                analyticsPostEvent
                        .params(AnalyticsEvent("unit_menu_open", "type", "button_list"))
                        .execute {}

                showMenu()
            }
        }

        private fun showMenu() {
            // The commands entry follows the unit's flag. The reports entry also needs the
            // presenter to report that no report is running. The location entries need a known
            // position.
            showUnitInfoActions(
                    v,
                    unit!!.hasCommands,
                    unit!!.hasReportTemplates && !unitListPresenter.isReportExecuting(),
                    unit?.position != null
            ) {
                // The chosen menu item id goes to the same listener in its position argument.
                onItemClickListener?.onItemClick(unit!!, v, it.itemId)
                true
            }
        }

        fun bind(unit: UnitModel) {
            // The address is cleared only when the holder is reused for a different unit, so
            // rebinding the same unit keeps the address it already shows.
            if (this.unit == null || this.unit!!.id != unit.id) {
                v.updateAddress(SpannableStringBuilder().append(""))
            }
            this.unit = unit
            v.unitModel = unit
            isClickable = true
        }
    }
}
