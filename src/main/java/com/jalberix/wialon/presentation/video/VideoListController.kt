/*
 * Shows the units available for video in a filterable RecyclerView, backed by a Mosby view-state
 * controller and its presenter. A new or restored view state asks the presenter for units, and
 * onUnitsLoaded fills the adapter, refreshes the search hint and saves up to 15 units in the view
 * state. A clickProcessing flag blocks repeated navigation until clickProcessed or update clears
 * it. Typing in the search view and external filter calls both go to the adapter's filter.
 */
package com.jalberix.wialon.presentation.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalberix.wialon.databinding.ControllerVideoBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.SearchView

class VideoListController : BaseViewStateController<VideoListContract.ContractView,
        VideoListContract.Presenter, VideoListState>(),
    VideoListContract.ContractView,
    FilterableController {

    /**
     * Set when a click at position 0 starts goToUnitVideo; cleared by clickProcessed and by any
     * update that runs while an activity is attached.
     */
    var clickProcessing = false

    /**
     * Receives the search hint when units load, when the view state is created or restored, and
     * when update runs with isActive true.
     */
    var controllerReadyListener: SearchHintReadyListener? = null

    private lateinit var binding: ControllerVideoBinding
    lateinit var videoUnitsListAdapter: VideoUnitsListAdapter
    /**
     * showProgressBar does nothing while this is false; no code in this class changes it.
     */
    var showProgress = true

    override fun createPresenter(): VideoListContract.Presenter = component.getVideoPresenter()

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // Shows progress only if the adapter is still empty: with 0 items this calls
        // loadUnits(true), otherwise the reload runs without the progress bar.
        presenter.loadUnits(videoUnitsListAdapter.itemCount == 0)
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun createViewState(): VideoListState = VideoListState()

    override fun update(isActive: Boolean) {
        activity?.let {
            // Resets the click guard even if clickProcessed never arrived, so the screen accepts a
            // new click after an update.
            clickProcessing = false
        }

        if (isActive) {
            controllerReadyListener?.onSearchHintReady(getSearchHint( 0))
            presenter.loadUnits(false)
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
        presenter.trackScreen()
    }

    override fun onNewViewStateInstance() {
        presenter.loadUnits()
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun onUnitsLoaded(units: List<UnitModel>) {
        binding.noUnitsTextView.isVisible = units.isEmpty()
        videoUnitsListAdapter.setData(units)
        // getSearchHint returns null without an activity, so an empty hint is set instead.
        binding.searchView.setHint(getSearchHint(units.size) ?: "")
        binding.unitsRecyclerView.invalidate()
        // The view state keeps at most the first 15 units
        viewState?.let {
            // For example, 40 units store subList(0, 15) and 7 units store all 7; the copy into an
            // ArrayList detaches the result, because subList is only a view of the source list.
            it.setUnits(ArrayList(units.subList(0, if (units.size <= 15) units.size else 15)))
        }
        controllerReadyListener?.onSearchHintReady(getSearchHint(units.size))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerVideoBinding.inflate(inflater, container, false)
        videoUnitsListAdapter = VideoUnitsListAdapter(object : OnItemClickListener<UnitModel> {
            override fun onItemClick(item: UnitModel, v: View, position: Int) {
                // Only a click at adapter position 0 starts navigation; clicks at other positions
                // are ignored.
                if (position == 0) {
                    if (clickProcessing) return
                    clickProcessing = true
                    presenter.goToUnitVideo(item)
                }
            }
        })
        binding.unitsRecyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = videoUnitsListAdapter
            // Lets the pool keep an unlimited number of recycled views of view type 0.
            recycledViewPool.setMaxRecycledViews(0, Int.MAX_VALUE)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any change in scroll state hides the keyboard.
                    hideKeyboard()
                }
            })
        }
        binding.searchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override
            fun onQueryTextChanged(query: String) {
                // Android's Filter runs the filtering asynchronously and publishes the result to
                // the adapter.
                videoUnitsListAdapter.filter.filter(query)
            }
        })

        return binding.root
    }

    override fun clickProcessed() {
        clickProcessing = false
    }

    override fun showProgressBar(show: Boolean) {
        if (showProgress) {
            setVisible(show, binding.progressBar)
            // While progress is shown, the empty-list message is hidden so that both never appear
            // together.
            if (show) gone(binding.noUnitsTextView)
        }
    }

    override fun filter(query: String) {
        videoUnitsListAdapter.filter.filter(query)
    }

    override fun getSearchHint(unitsSize: Int): String? {
        // Formats the search_among_units string with the count; this is null when no activity is
        // attached.
        var hint = activity?.let {
            String.format(
                it.resources.getString(com.jalberix.wialon.R.string.search_among_units),
                unitsSize
            )
        }

        if (hint != null && unitsSize == 0) {
            // For a count of 0, every "0" character in the formatted text is removed, not only the
            // inserted count.
            hint = hint.replace("0", "")
        }

        return hint
    }

    override fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?) {
        controllerReadyListener = searchHintReadyListener
    }
}
