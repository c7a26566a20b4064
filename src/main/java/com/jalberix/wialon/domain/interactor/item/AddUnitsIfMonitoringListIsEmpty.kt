/*
 * Runs at most once per time the session flag requests it, and only outside hosting monitoring
 * mode. If the caller reports an empty monitoring list, it fills the list with the units from
 * `searchUnits()`, but only when there are 100 or fewer of them. Each outcome is reported as a
 * "monitoring_list_open" analytics event whose "type" names what happened. `params` must be called
 * before the use case is executed, because `run` reads the value it stores.
 */
package com.jalberix.wialon.domain.interactor.item

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class AddUnitsIfMonitoringListIsEmpty @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository,
    private val batchRepository: BatchRepository,
    private var analyticsPostEvent: AnalyticsPostEvent
) : UseCase<Unit>() {

    /**
     * Stays null until `params` is called. If the session flag is set while this is still null,
     * `run` throws IllegalStateException.
     */
    private var monitoringListEmpty: Boolean? = null

    /**
     * Stores the caller's state of the monitoring list in a field and returns this for chaining,
     * so the value carries over to later runs until it is set again.
     */
    fun params(monitoringListEmpty: Boolean): AddUnitsIfMonitoringListIsEmpty {
        this.monitoringListEmpty = monitoringListEmpty
        return this
    }

    companion object {

        private const val ANALYTICS_EVENT_MONITORING_LIST_OPEN = "monitoring_list_open"
        const val ANALYTICS_PARAMETER_LIST_GROUPS = "list_groups"
        private const val ANALYTICS_PARAMETER_LIST_FILLED = "list_filled"
        private const val ANALYTICS_PARAMETER_LIST_NONE = "list_none"
        private const val ANALYTICS_PARAMETER_LIST_AUTOFILL = "list_autofill"
        private const val ANALYTICS_PARAMETER_LIST_OVER_100 = "list_over100"

        /**
         * Public so other code can post the same event. The empty `execute` callback discards the
         * result.
         */
        fun postAnalyticsEvent(analyticsPostEvent: AnalyticsPostEvent, parameter: String) {
            analyticsPostEvent.params(AnalyticsEvent(ANALYTICS_EVENT_MONITORING_LIST_OPEN, "type", parameter))
                    .execute { }
        }
    }

    override suspend fun run(): Either<Failure, Unit> {
        // The flag is cleared before anything else, so even a missing parameter, which throws
        // below, uses up the one-time check.
        if (sessionRepository.addUnitsIfMonitoringListIsEmpty && !sessionRepository.isHostingMonitoringMode) {
            sessionRepository.addUnitsIfMonitoringListIsEmpty = false
            monitoringListEmpty?.let {
                // A list that already has entries is left alone and only logged as "list_filled".
                if (!it) {
                    postAnalyticsEvent(analyticsPostEvent, ANALYTICS_PARAMETER_LIST_FILLED)
                    return right(Unit)
                }
                val units = itemRepository.searchUnits()
                if (units.isEmpty()) {
                    postAnalyticsEvent(analyticsPostEvent, ANALYTICS_PARAMETER_LIST_NONE)
                } else if (units.size <= 100) {
                    val appUnits = itemRepository.getAllUnits()
                    val added = arrayListOf<Long>()
                    val all = arrayListOf<Long>()
                    // `added` collects ids missing from `getAllUnits()`, while `all` keeps every
                    // searched id in search order. The linear `find` is bounded by the 100-unit
                    // limit.
                    for (current in units) {
                        val found = appUnits.find { it.id == current.id }
                        if (found == null) {
                            added.add(current.id)
                        }
                        all.add(current.id)
                    }
                    // The new ids and the full id list are sent together with the session's user
                    // id, monitoring mode and sid. An empty list fills the third argument.
                    batchRepository.updateMonitoringUnits(sessionRepository.getUserId(),
                            added, emptyList(), all, sessionRepository.monitoringMode, sessionRepository.getSid())
                    // The session's monitoring ids become the full searched list once the batch
                    // call returns. The guard above means the hosting flag passed here is false.
                    sessionRepository.updateMonitoringIds(all, sessionRepository.isHostingMonitoringMode)
                    postAnalyticsEvent(analyticsPostEvent, ANALYTICS_PARAMETER_LIST_AUTOFILL)
                } else {
                    postAnalyticsEvent(analyticsPostEvent, ANALYTICS_PARAMETER_LIST_OVER_100)
                }
            } ?: kotlin.run {
                throw IllegalStateException("Parameter is not specified")
            }
        }
        // Success is also returned when the flag is off or hosting mode is on, with nothing done.
        return right(Unit)
    }

}
