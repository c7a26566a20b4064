/*
 * Handles a fetched ServerTime, but only while the presenter has a view attached; otherwise the
 * result is dropped. It hands the time to the view, shows progress unless the screen is being
 * restored, and then asks the presenter to load everything for the stored unit and group ids.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.ServerTime

internal class ServerTimeSuccessListener(private val presenter: ReportsPresenter,
                                         private val isRestored: Boolean,
                                         private val unitId: Long?,
                                         private val groupId: Long?)
    : Function1<@ParameterName(name = "result") ServerTime, Unit> {

    override fun invoke(result: ServerTime) {
        presenter.ifViewAttached {
            it.setServerTime(result)
            if (!isRestored)
                it.showProgress()

            presenter.getAll(unitId, groupId, isRestored)
        }
    }
}
