/*
 * Builds the unit screen in code and connects it to a presenter that supplies the unit, the saved
 * tab and the menu results. The constructor arguments are copied into args, and every later unit
 * update is written back there. This lets the Bundle constructor rebuild the controller with the
 * latest unit, and lets the history page read the unit's icon. The pager adapter is created once
 * and reused by each new view, while view references are dropped in onDestroyView. Live updates
 * run only between onAttach and onDetach, and update() starts or stops refreshing of the page in
 * front.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.common.showUnitInfoActions
import com.jalberix.wialon.presentation.support.showNavigationApps
import java.util.Locale

/**
 * The unit screen: a toolbar with the unit's name and its action menu over two pages, the unit's
 * information (page 0) and its history (page 1). The last shown page is kept in the settings and
 * selected again when the screen opens.
 */
class UnitController(
    private var unitId: Long,
    private var unitName: String?,
    private var unit: UnitModel?
) : BaseViewStateController<UnitContract.ContractView, UnitContract.Presenter, UnitState>(),
    UnitContract.ContractView {

    /**
     * Created on the first onCreateView and kept for the controller's lifetime. The three view
     * fields below hold values only between onCreateView and onDestroyView.
     */
    private var pagerAdapter: PagerAdapter? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var menuButton: View? = null

    /**
     * The open state stored with the tab, handed back unchanged when the user switches pages.
     */
    private var openState: Int = 1

    init {
        // The keys are the ones PagerAdapter reads to build the pages.
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putParcelable("unit", unit)
    }

    /**
     * Rebuilds the controller from its own args. A unit never written there comes back as null,
     * and a missing id key yields 0, which is Bundle.getLong's default.
     */
    constructor(args: Bundle) : this(
        args.getLong("UnitId"),
        args.getString("UnitName"),
        args.getParcelable("unit")
    )

    override fun createPresenter(): UnitContract.Presenter = component.getUnitPresenter()

    override fun createViewState(): UnitState = UnitState()

    /**
     * A fresh view state and a restored one make the same two requests. Either way the stored page
     * is selected again and the unit is fetched anew instead of relying on restored data.
     */
    override fun onNewViewStateInstance() {
        presenter.getUnitInfoTab()
        presenter.getUnit(unitId)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.getUnitInfoTab()
        presenter.getUnit(unitId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The title takes unitName as it is when the view is built, so a name set later by
        // showUnit appears once the view is rebuilt.
        val toolbar = Toolbar(context).apply {
            title = unitName
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        val more = ImageButton(context).apply {
            setImageResource(R.drawable.ic_expand_more)
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // The analytics event goes out first, then the presenter checks whether a report is
            // running and answers through showMenu.
            setOnClickListener {
                presenter.openMenuAnalytic()
                presenter.checkReportAndShowMenu()
            }
        }
        toolbar.addView(more, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END))
        val tabs = TabLayout(context)
        // A generated id gives the ViewPager the unique id it needs to save and restore its state
        // in the view hierarchy.
        val pager = ViewPager(context).apply { id = View.generateViewId() }
        root.addView(toolbar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        root.addView(tabs, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 lets the pager fill all space left under the toolbar and the
        // tabs.
        root.addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))

        // The adapter outlives the view, so the page routers keep their state across view
        // recreation.
        if (pagerAdapter == null) {
            pagerAdapter = PagerAdapter(this)
            // The limit of 2 matches the number of pages this screen has.
            pagerAdapter!!.setMaxPagesToStateSave(2)
        }
        pager.adapter = pagerAdapter
        // Every page change is stored through the presenter with the current openState, including
        // changes made by selectTab. Refreshing then moves to the new page.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.setUnitInfoTab(position, openState)
                pagerAdapter?.updateCurrent(position)
            }
        })
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tabs and pager in
        // step both ways.
        tabs.setupWithViewPager(pager)

        viewPager = pager
        tabLayout = tabs
        menuButton = more
        return root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.trackScreen()
        // Updates for this unit are received only while the view is attached, and onDetach turns
        // them off before the base class detaches.
        presenter.receiveUnitsUpdateNotification(unitId)
    }

    override fun onDetach(view: View) {
        presenter.disableUnitsUpdateNotification()
        super.onDetach(view)
    }

    override fun onDestroyView(view: View) {
        // Refreshing is stopped before the references are cleared, so no page keeps updating for a
        // view that is gone.
        pagerAdapter?.stopUpdate()
        viewPager = null
        tabLayout = null
        menuButton = null
        super.onDestroyView(view)
    }

    /**
     * True resumes refreshing on the page in front, or on page 0 when there is no pager. False
     * stops refreshing.
     */
    override fun update(isActive: Boolean) {
        if (isActive) {
            pagerAdapter?.updateCurrent(viewPager?.currentItem ?: 0)
        } else {
            pagerAdapter?.stopUpdate()
        }
    }

    override fun selectTab(tabIndex: Int, animationMode: Int) {
        // openState is set before the page changes, because setCurrentItem fires onPageSelected,
        // which saves the tab together with openState. updateCurrent is also called here because
        // onPageSelected does not fire when tabIndex is already the shown page.
        openState = animationMode
        viewPager?.setCurrentItem(tabIndex, false)
        pagerAdapter?.updateCurrent(tabIndex)
    }

    /**
     * Brings the information page to the front, so a tooltip over it can be seen.
     */
    fun upInfoTabForTooltip() {
        viewPager?.setCurrentItem(0, false)
    }

    override fun showMenu(isReportExecuting: Boolean) {
        // The menu needs both the anchor button and a loaded unit. Without either, the request is
        // dropped without any message.
        val anchor = menuButton ?: return
        val shownUnit = unit ?: return
        // The second flag is true only when the unit has report templates and no report is
        // running. The third flag is true only when a position is known.
        showUnitInfoActions(
            anchor,
            shownUnit.hasCommands,
            shownUnit.hasReportTemplates && !isReportExecuting,
            shownUnit.position != null
        ) { item ->
            when (item.itemId) {
                // Opens the commands list full screen for this unit alone, passed as a one-element
                // id array.
                R.id.item_move -> (activity as MainActivity).showFullScreen(CommandsListController(longArrayOf(unitId)), true)
                R.id.item_report -> presenter.navigateToReports(listOf(unitId))
                R.id.item_locator -> presenter.shareLocation(longArrayOf(unitId))
                // Locale.US fixes the decimal point and seven decimals are printed, so latitude
                // 12.5 and longitude -3.25 become "12.5000000, -3.2500000" on any device.
                R.id.unit_copy_coordinates -> presenter.copyCoordinates(String.format(Locale.US, "%.7f, %.7f",
                    shownUnit.position?.latitude, shownUnit.position?.longitude))
                R.id.unit_navigate -> presenter.openNavigateApp(shownUnit.position?.latitude, shownUnit.position?.longitude)
                R.id.menu_edit -> presenter.showUnitEditScreen(shownUnit)
            }
            // Every item click is reported as handled.
            true
        }
    }

    override fun onUnitsLoaded(units: List<UnitModel>) {
        // Only the entry with this screen's id is used, and a list without it leaves the shown
        // unit unchanged.
        units.firstOrNull { it.id == unitId }?.let { showUnit(it) }
    }

    /**
     * The single unit comes without its commands (only the units list tells them), so the ones
     * the screen knows stay.
     */
    override fun onUpdateUnit(unitModel: UnitModel?) {
        unitModel ?: return
        // Example: the stored unit has hasCommands true and the update carries false, so the copy
        // shown keeps true. With no stored unit the flag becomes false.
        showUnit(unitModel.copy(hasCommands = unit?.hasCommands ?: false))
    }

    /**
     * Besides the fields, the unit and its name are written into args. The Bundle constructor
     * reads them there, and UnitHistoryController.showOnMap reads the unit from them.
     */
    private fun showUnit(unitModel: UnitModel) {
        unit = unitModel
        unitName = unitModel.name
        args.putParcelable("unit", unitModel)
        args.putString("UnitName", unitModel.name)
    }

    override fun showNavigationApps(latitude: Double, longitude: Double) {
        // The safe cast passes null on when the activity is not a MainActivity.
        showNavigationApps(activity as? MainActivity, latitude, longitude, 0)
    }
}
