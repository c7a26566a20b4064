/*
 * Two-page pager adapter that hosts a geofence list page and a geofence groups page, each as the
 * root controller of its own child router. configureRouter creates the page when its router is
 * empty, or fetches it by tag when the router already has a root, and records it in menuItems by
 * position. It then sets that page as root with fade transitions. The parent is cast to
 * GeoFencesContentController, so the adapter only works with such a parent. The remaining methods
 * pass calls from the parent on to the recorded pages, and creation and search reach only the page
 * at the given position.
 */
package com.jalberix.wialon.presentation.geofences

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.geofences.geofences.GeoFencesController
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupsController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition

class GeoFencesPageAdapter(val controller: Controller) : RouterPagerAdapter(controller) {

    /**
     * Maps page position to the controller last bound for it. Entries are overwritten on each
     * configureRouter and never removed, so the fan-out methods reach only pages that have been
     * configured.
     */
    var menuItems = mutableMapOf<Int, Controller>()

    override fun configureRouter(router: Router, position: Int) {
        // An empty router means a fresh page, built with the parent cast to
        // GeoFencesContentController. Any position other than 0 becomes the groups page.
        if (!router.hasRootController()) {
            val page = when (position) {
                0 -> GeoFencesController(controller as GeoFencesContentController)
                else -> GeoFencesGroupsController(controller as GeoFencesContentController)
            }

            menuItems[position] = page
        } else {
            val page = when (position) {
                // A router with a root already holds a page, found by the same tag that setRoot
                // assigns below, so the tags in both places must stay in sync.
                0 -> router.getControllerWithTag("GeoFencesController") as GeoFencesController<*>
                else -> router.getControllerWithTag("GeoFencesGroupsController") as GeoFencesGroupsController<*>
            }

            menuItems[position] = page
        }

        // Position 0 gets the tag "GeoFencesController" and every other position gets
        // "GeoFencesGroupsController", with fade handlers for both push and pop.
        if (position == 0) {
            val controller = menuItems[position]!!
            router.setRoot(
                RouterTransaction.with(
                    controller
                )
                    .tag("GeoFencesController")
                    .popChangeHandler(FadeChangeHandler(false))
                    .pushChangeHandler(FadeChangeHandler(false))
            )
        } else {
            val controller = menuItems[position]!!
            router.setRoot(
                RouterTransaction.with(
                    controller
                )
                    .tag("GeoFencesGroupsController")
                    .popChangeHandler(FadeChangeHandler(false))
                    .pushChangeHandler(FadeChangeHandler(false))
            )
        }


        router.rebindIfNeeded()
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * Position 0 is the items tab and 1 the groups tab; other positions throw. The controller must
     * be attached to an activity, or the non-null assertion fails.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> controller.activity!!.getString(R.string.tab_items)
            1 -> controller.activity!!.getString(R.string.tab_group)
            else -> throw IllegalArgumentException("No such tab")
        }.toString()
    }

    /**
     * Each BaseMvpView page is told whether it is the current one, and dependent pages toggle
     * their subscription to match. For example, position 1 gives page 0 false and page 1 true.
     */
    fun updateCurrent(position: Int) {
        menuItems.forEach { entry ->
            val view = entry.value

            if (view is BaseMvpView) {
                view.update(entry.key == position)

                if (view is GeoFencesDependent) {
                    view.isEnableSubscription(entry.key == position)
                }
            }
        }
    }

    /**
     * Applies the same flag to every page and leaves subscriptions untouched.
     */
    fun update(isActive: Boolean) {
        menuItems.forEach { entry ->
            val view = entry.value

            if (view is BaseMvpView) {
                view.update(isActive)
            }
        }
    }

    fun createGeoFenceCurrent(position: Int, mapCameraPosition: MapCameraPosition) {
        menuItems.forEach { entry ->
            val view = entry.value

            if (view is GeoFencesDependent && entry.key == position) {
                view.createGeoFence(mapCameraPosition)
            }
        }
    }

    /**
     * Only the page at position that implements GeoFencesDependent is filtered, and it must also
     * be a FilterableController, or the cast throws ClassCastException.
     */
    fun search(query: String, position: Int) {
        menuItems.forEach { entry ->
            val view = entry.value

            if (view is GeoFencesDependent && entry.key == position) {
                (view as FilterableController).filter(query)
            }
        }
    }

    interface GeoFencesDependent {
        fun createGeoFence(mapCameraPosition: MapCameraPosition)
        fun isEnableSubscription(isEnable: Boolean)
    }
}
