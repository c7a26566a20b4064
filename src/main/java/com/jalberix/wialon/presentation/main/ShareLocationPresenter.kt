/*
 * Requests a locator URL for the given time and ids and passes it to the attached view, sending an
 * empty string when the use case fails. Each non-empty request also posts an analytics event that
 * records where sharing started.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CreateLocatorUrl
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class ShareLocationPresenter @Inject constructor(private val locatorUrlCreator: CreateLocatorUrl,
                                                 private val analyticsPostEvent: AnalyticsPostEvent) :
        MvpBasePresenter<ShareLocationContract.ContractView>(), ShareLocationContract.Presenter {

    override fun createLocatorUrl(time: Long, ids: LongArray) {
        locatorUrlCreator.params(time, ids).execute { either : Either<Failure, String> ->
            either.either(fnL = {
                ifViewAttached { v -> v.onLocatorUrlCreated("") }
            }, fnR = { url ->
                ifViewAttached { view -> view.onLocatorUrlCreated(url) }
            })
        }
        if(ids.isNotEmpty()) {
            // One id tags the event "unit_menu" and two or more ids tag it "group_menu"; an empty
            // array posts no event.
            analyticsPostEvent.params(AnalyticsEvent(
                    if (ids.size == 1) {"unit_menu"} else {"group_menu"}, "type", "SHARE_LOCATION")).execute {}
        }
    }
}
