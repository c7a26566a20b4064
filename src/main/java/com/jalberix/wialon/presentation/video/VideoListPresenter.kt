/*
 * Loads units through SearchVideoUnits and hands them, mapped to presentation models, to the
 * attached view, switching the view's progress bar on and off around each load. onAttach sets up
 * reloads for two cases: a restored session and a restored connection. Both reloads show progress.
 * Choosing a unit opens its video screen through AppNavigator.
 */
package com.jalberix.wialon.presentation.video

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.video.SearchVideoUnits
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel

import javax.inject.Inject

class VideoListPresenter @Inject constructor(
    private val searchVideoUnits: SearchVideoUnits,
    subscriber: EventSubscriber,
    private val appNavigator: AppNavigator,
    private val analyticsTrackScreen: AnalyticsTrackScreen
) : BaseMvpPresenter<VideoListContract.ContractView>(subscriber), VideoListContract.Presenter {

    override fun trackScreen() {
        analyticsTrackScreen.params("path_video").execute {}
    }

    override fun onAttach() {
        onSessionRestored = {
            loadUnits(true)
        }
        // Reloads when this event arrives after connectivity returns, so a list that failed to
        // load offline is fetched again.
        subscribe(Event.CONNECTIVITY_RESTORED) { loadUnits(true) }
    }

    override fun loadUnits(showProgress: Boolean) {
        // Passing false skips the spinner, though both result branches still hide it.
        if (showProgress) {
            ifViewAttached { it.showProgressBar(true) }
        }
        searchVideoUnits.execute {
            it.either(
                { failure: Failure ->
                    ifViewAttached { it.showProgressBar(false) }
                },
                { units: List<AppUnit> ->
                    ifViewAttached {
                        it.onUnitsLoaded(units.toPresentation())
                        // Hides the spinner only after the list reaches the view.
                        it.showProgressBar(false)
                    }
                }
            )
        }
    }

    override fun goToUnitVideo(unit: UnitModel) {
        appNavigator.showUnitVideoScreen(unit.id, unit.name, false, unit = unit)
    }
}
