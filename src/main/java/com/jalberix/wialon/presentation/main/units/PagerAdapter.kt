/*
 * Supplies the two pages of the unit screen, information at position 0 and history at every other
 * position, each hosted in its own Conductor router. configureRouter either builds a page from the
 * parent controller's args or, when the router already has a root, finds the existing one by tag.
 * It then records the page in menuItems and sets it as root under that same tag. menuItems lets
 * updateCurrent and stopUpdate switch updates on for the visible page and off for the rest.
 */
package com.jalberix.wialon.presentation.main.units

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryController
import com.jalberix.wialon.presentation.main.units.info.UnitInfoController
import android.view.ViewGroup

class PagerAdapter constructor(
        val controller: Controller
) : RouterPagerAdapter(controller) {

    /**
     * Maps page position to its controller and is filled only by configureRouter.
     */
    var menuItems: MutableMap<Int, Controller> = mutableMapOf()

    override fun configureRouter(router: Router, position: Int) {
        if (!router.hasRootController()) {
            val page: BaseViewStateController<*, *, *>
            if (position == 0) {
                // A missing UnitId reads as 0 and a missing IsFromMap as false.
                val unitId: Long = controller.args.getLong("UnitId")
                val unitName = controller.args.getString("UnitName")
                val isFromMap = controller.args.getBoolean("IsFromMap")
                page = UnitInfoController(unitId = unitId, unitName = unitName, isFromMap = isFromMap)
            } else {
                val unitId: Long = controller.args.getLong("UnitId")
                val unitName = controller.args.getString("UnitName")
                // The parent must be a UnitController, or this cast throws.
                page = UnitHistoryController(unitId = unitId, unitName =  unitName, unitController = controller as UnitController)
            }
            menuItems[position] = page
        } else {
            val page: BaseViewStateController<*, *, *> = if (position == 0) {
                // These tags must match the ones given to setRoot below, otherwise the lookup
                // returns null and the cast throws.
                router.getControllerWithTag("UnitInfoController") as UnitInfoController
            } else {
                router.getControllerWithTag("UnitHistoryController") as UnitHistoryController<UnitController>
            }
            menuItems[position] = page
        }

        if(position==0) {
            menuItems[position]?.let {
                val t = RouterTransaction.with(it)
                        .tag("UnitInfoController")
                        .popChangeHandler(FadeChangeHandler(false))
                        .pushChangeHandler(FadeChangeHandler(false))
                router.setRoot(t)
            }
        }
        else{
            menuItems[position]?.let {
                val t = RouterTransaction.with(it)
                        .tag("UnitHistoryController")
                        .popChangeHandler(FadeChangeHandler(false))
                        .pushChangeHandler(FadeChangeHandler(false))
                router.setRoot(t)
            }
        }
        router.rebindIfNeeded()
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns no title while the parent controller is not attached to an activity.
        val activity = controller.activity ?: return null
        return when (position) {
            0 -> activity.getString(R.string.information).toString();
            1 -> activity.getString(R.string.history).toString();
            else -> throw IllegalArgumentException("No such tab")
        }
    }

    /**
     * Because the superclass call is left out, none of its teardown runs when a page leaves the
     * pager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, objects: Any) {
        // Intentionally a no-op
    }

    fun updateCurrent(position: Int) {
        menuItems.forEach {
            val view = it.value
            if (view is BaseMvpView) {
                // Only the page at the given position gets true; pages that are not BaseMvpView
                // are skipped.
                view.update(it.key == position)
            }
        }
    }

    fun stopUpdate() {
        menuItems.forEach {
            val view = it.value
            if (view is BaseMvpView) {
                view.update(false)
            }
        }
    }
}
