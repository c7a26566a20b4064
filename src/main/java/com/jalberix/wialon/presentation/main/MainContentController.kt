/*
 * Hosts a two-tab screen (units and groups) whose tab content lives in a child Conductor router,
 * with a search field and a visibility button above it. Search text and update calls are passed to
 * the child router's top controller when it supports them. Each tab keeps its own child-router
 * stack: switching saves the current stack into routerStates under the old tab index, empties the
 * router, then restores the new tab's saved stack or builds a fresh root controller. The isBusy,
 * isUserSelected and isFirstSelect flags let TabClickListener tell a programmatic selection made
 * in selectTab from a user tap, and only a tap makes the listener swap content through selectTabs.
 */
package com.jalberix.wialon.presentation.main

import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.databinding.ControllerMainContentBinding
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.main.groups.GroupsController
import com.jalberix.wialon.presentation.main.units.UnitsListController
import com.jalberix.wialon.presentation.support.views.SearchView

class MainContentController :
        BaseViewStateController<MainContentContract.ContractView, MainContentContract.Presenter, MainContentState>(),
        MainContentContract.ContractView {

    private lateinit var binding: ControllerMainContentBinding

    override fun createPresenter(): MainContentPresenter {
        return component.getMainContentPresenter()
    }

    override fun createViewState(): MainContentState {
        return MainContentState()
    }

    /**
     * Both a restored and a fresh view state ask the presenter for the stored monitoring tab.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.getMonitoringTab()
    }

    override fun onNewViewStateInstance() {
        presenter.getMonitoringTab()
    }

    private lateinit var childRouter: Router

    /**
     * Set in onCreateView and cleared when selectTab finishes; while it and isUserSelected are
     * both true, TabClickListener ignores tab selection events.
     */
    var isBusy: Boolean = false
    var isUserSelected: Boolean = true
    /**
     * True until the first selectTab call, which sets up or rebinds the child content itself.
     */
    var isFirstSelect: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {

        binding = ControllerMainContentBinding.inflate(inflater, container,false)

        childRouter = getChildRouter(binding.contentContainer)

        binding.tabLayout.addOnTabSelectedListener(TabClickListener())
        binding.contentVisibilityButton.setOnClickListener { onChangeVisibilityButtonClick() }
        // Queries reach only the top controller of the child router, and only when it is a
        // FilterableController; with an empty stack the query is dropped.
        binding.searchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                childRouter.let {
                    if (it.backstack.isNotEmpty()) {
                        val top = it.backstack.last().controller
                        if (top is FilterableController)
                            top.filter(query)
                    }
                }
            }
        })

        // Blocks tab events fired during setup until selectTab clears the flag.
        isBusy = true

        return binding.root
    }

    private fun onChangeVisibilityButtonClick() {
        hideKeyboard()
        binding.searchView.clear()
        // True only when position 0 is selected; any other position, including -1 for no
        // selection, sends false.
        val isUnitTab =  binding.tabLayout.selectedTabPosition == TAB_UNITS
        presenter.changeVisibility(isUnitTab)
    }

    /**
     * Forwards the flag only to the top child controller, and only if it implements BaseMvpView.
     */
    override fun update(isActive: Boolean) {
        childRouter.let {
            if (it.backstack.isNotEmpty()) {
                val top = it.backstack.last().controller
                if (top is BaseMvpView)
                    top.update(isActive)
            }
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        isVisible(true)
    }
    override fun isVisible(isVisible: Boolean) {
        if (isVisible) {
            presenter.trackScreen()
            Log.i("MainContentController", "MainContentController.isVisible: ")
        }
    }

    override fun setTab(tab: Int) {
        // Moves the indicator to the given position without calling select on the tab, so the
        // content is left as it is.
        binding.tabLayout.setScrollPosition(tab,0f,true)
    }

    override fun selectTab(index: Int) {
        // Ignored without a view, because binding and childRouter are created in onCreateView.
        if (view == null) return

        isBusy = true

        // First call: with no saved per-tab stacks, build the tab's root controller; otherwise
        // keep the child router's current stack, rebind it and reattach the search hint to its top
        // controller.
        if (isFirstSelect) {
            currentSelectedTab = index
            if (routerStates.size() == 0) {
                changeTabController(index)
            } else {
                childRouter.rebindIfNeeded()


                childRouter.let {
                    if (it.backstack.isNotEmpty()) {
                        val top = it.backstack.last().controller
                        if (top is FilterableController) {
                            // Shows the hint available now, or empty, and updates it later through
                            // the listener; null hints are ignored.
                            binding.searchView.setHint(top.getSearchHint(0) ?: "")
                            top.setSearchHintReadyListener(object : SearchHintReadyListener {
                                override fun onSearchHintReady(hint: String?) {
                                    hint?.let {
                                        binding.searchView.setHint(it)
                                    }
                                }
                            })
                        }
                    }
                }
            }
            // With isBusy true and isUserSelected false, the resulting onTabSelected stores the
            // tab with the presenter but skips selectTabs, since the content is already in place.
            isUserSelected = false
            isFirstSelect = false
            binding.searchView.clear()
            binding.tabLayout.getTabAt(index)?.select()
            isBusy = false
            isUserSelected = true
            return
        }

        // Already on this tab: only release the flags.
        if (index == currentSelectedTab) {
            isBusy = false
            isUserSelected = true
            return
        }

        // Programmatic selection of another tab; the listener reports it to the presenter and view
        // state without calling selectTabs.
        isUserSelected = false
        binding.searchView.clear()
        binding.tabLayout.getTabAt(index)?.select()
        isUserSelected = true
        isBusy = false
    }

    /**
     * Saved child-router stacks keyed by tab index, written on each user tab switch and on save,
     * read when a tab is reopened.
     */
    private var routerStates = SparseArray<Bundle>()
    /**
     * -1 until the first selectTab call.
     */
    private var currentSelectedTab = -1


    /**
     * Example: going from units (0) to groups (1) stores the units stack at key 0, empties the
     * router, then restores key 1 if it was saved, otherwise creates a new GroupsController.
     */
    fun selectTabs(index: Int) {
        if (view == null) return

        // Must run before the router is cleared, or the outgoing tab's stack would be lost.
        saveStateFromCurrentTab(currentSelectedTab)
        currentSelectedTab = index

        clearStateFromChildRouter()

        val restoredFromState = tryToRestoreStateFromNewTab(index)
        // A saved bundle whose restored stack is empty falls through to building a new controller
        // below.
        if (restoredFromState != null) {
            childRouter.let {
                childRouter.restoreInstanceState(restoredFromState)
                if (it.backstack.isNotEmpty()) {
                    childRouter.rebindIfNeeded()

                    val top = it.backstack.last().controller
                    if (top is FilterableController) {
                        binding.searchView.setHint(top.getSearchHint(0) ?: "")
                        top.setSearchHintReadyListener(object : SearchHintReadyListener {
                            override fun onSearchHintReady(hint: String?) {
                                hint?.let { binding.searchView.setHint(hint) }
                            }

                        })

                    }
                    return
                }
            }
        }


        // Reached only when the tab had no usable saved stack; the new controller gets
        // updateSessionItems true, which only UnitsListController takes.
        presenter.postAnalyticsEvent("switch_worklist_view")
        changeTabController(index, true)



    }

    private fun changeTabController(index: Int, updateSessionItems: Boolean = false) {

        // Index 0 gives UnitsListController, 1 gives GroupsController; any other index leaves the
        // router unchanged.
        var controller: Controller? = null
        when (index) {
            TAB_UNITS -> {
                controller = UnitsListController(updateSessionItems)
            }
            TAB_GROUPS -> {
                controller = GroupsController()
            }
        }

        if (controller != null) {
            // setRoot replaces whatever stack the child router held.
            childRouter.setRoot(RouterTransaction.with(controller))
        }

        if (controller != null) {
            if (controller is FilterableController) {
                controller.setSearchHintReadyListener(object : SearchHintReadyListener {
                    override fun onSearchHintReady(hint: String?) {
                        // The hint can arrive after the view is destroyed, so it is dropped when
                        // there is no view.
                        if(view == null)return
                        hint?.let { binding.searchView.setHint(it) }
                    }

                })
            }
        }
    }
    /**
     * Null when this tab's stack was never saved.
     */
    private fun tryToRestoreStateFromNewTab(itemId: Int): Bundle? {
        return routerStates.get(itemId)
    }

    // Pops every controller, including the last one, so the child router is empty
    private fun clearStateFromChildRouter() {
        childRouter.setPopsLastView(true)
        childRouter.popToRoot()
        childRouter.popCurrentController()
        childRouter.setPopsLastView(false)
    }

    /**
     * Serialises the child router's backstack into a new Bundle stored under itemId, replacing any
     * earlier entry for that tab.
     */
    private fun saveStateFromCurrentTab(itemId: Int) {
        val routerState = Bundle()
        childRouter.saveInstanceState(routerState)
        routerStates.put(itemId, routerState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The visible tab is saved first so its current stack goes into the bundle with the
        // others.
        saveStateFromCurrentTab(currentSelectedTab)
        outState.putSparseParcelableArray("STATE2", routerStates)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to an empty array, which makes the first selectTab build a fresh tab
        // controller.
        routerStates = savedInstanceState.getSparseParcelableArray<Bundle>("STATE2") ?: SparseArray()
    }

    private inner class TabClickListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Swallows events fired during setup, before selectTab runs, while isBusy is true and
            // isUserSelected still true.
            if(isBusy && isUserSelected) {
                isUserSelected = true
                return
            }
            if (tab == null) return
            hideKeyboard()
            binding.searchView.clear()
            presenter.setMonitoringTab(tab.position)
            // A user tap swaps the content; a programmatic selection only resets the flag, because
            // selectTab handles the content itself.
            if (isUserSelected) {
                selectTabs(tab.position)
            }else isUserSelected = true
            viewState?.setTab(tab.position)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    }
    companion object {
        /**
         * Tab positions, also used as keys into routerStates and by changeTabController.
         */
        const val TAB_UNITS = 0
        const val TAB_GROUPS = 1
    }
}
