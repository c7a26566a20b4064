/*
 * Defines the Mosby MVP contract for the unit info screen. The presenter loads a unit's info
 * sections, tracks which sections are open, handles a tooltip, subscribes to unit updates and logs
 * analytics. It reports back through the view callbacks: progress, loaded sections, unit and
 * sensor updates, hw text and the tooltip.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class UnitInfoContract {

    interface Presenter: MvpPresenter<ContractView>, AnalyticsPresenter {

        /**
         * afterSessionRestore defaults to false, so callers pass it only when reloading after a
         * session restore.
         */
        fun loadSections(unitId: Long, afterSessionRestore: Boolean = false)

        fun updateOpenStateSections(type: String, isOpen: Boolean)

        fun checkIsNeedToShowTooltip()

        fun doNotShowTooltip()

        fun receiveUnitsUpdateNotification(id: Long)

        fun disableUnitsUpdateNotification()

        fun logShowInfoSectionEvent()

        fun logTooltipShow()

        fun postAnalyticsSectionEvent(name: String)
    }

    interface ContractView: BaseMvpView {

        fun showProgressBar(show: Boolean)

        /**
         * unitModel is nullable, so implementations must render sections even when no unit is
         * present.
         */
        fun onSectionsLoaded(unitModel: UnitModel?, sections: List<InfoSectionItem>)

        fun onUnitUpdated(unitModel: UnitModel)

        fun onUpdateSensorsInfo(events: List<UnitEvent>)

        fun onHwLoaded(hw: String)

        fun showTooltip()
    }
}
