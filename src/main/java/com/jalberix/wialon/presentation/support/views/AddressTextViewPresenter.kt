/*
 * Resolves a position into styled address text for an attached view. Each call runs the GetAddress
 * interactor. Success is mapped to presentation text and pushed to the view. An unresolved address
 * or zone parks a one-shot listener on the matching update event, which reruns the lookup for the
 * same position. Other failures are dropped without any view update.
 */
package com.jalberix.wialon.presentation.support.views

import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.event.Event.ADDRESS_UPDATE
import com.jalberix.wialon.domain.event.Event.ZONE_UPDATE
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAddress
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.convertToZoneOrAddress
import com.jalberix.wialon.presentation.mapper.toPresentationModel
import com.jalberix.wialon.presentation.support.views.AddressTextViewContract.ContractView
import com.jalberix.wialon.presentation.support.views.AddressTextViewContract.Presenter
import com.jalberix.wialon.domain.core.failure.Failure
import javax.inject.Inject

class AddressTextViewPresenter @Inject constructor(
        private var getAddress: GetAddress,
        subscriber: EventSubscriber) : BaseMvpPresenter<ContractView>(subscriber),
        Presenter {

    override fun detachView() {
        super.detachView()
    }

    override fun resolveAddress(position: Position, isAddressOny: Boolean) {
        // A new call drops any retry still pending for an older position.
        unSubscribe(ADDRESS_UPDATE)
        unSubscribe(ZONE_UPDATE)
        // Success and failure both arrive through either, and only the two unresolved failures
        // lead to a retry.
        getAddress.params(position, isAddressOny).execute {
            it.either({ failure: Failure ->
                if (failure == Failure.UnresolvedAddress) {
                    // Replacing any pending listener keeps repeated calls from stacking several
                    // listeners on the same event.
                    unSubscribe(ADDRESS_UPDATE)
                    subscribeAddress(position, isAddressOny)
                }
                else if (failure == Failure.UnresolvedZone) {
                    unSubscribe(ZONE_UPDATE)
                    subscribeZone(position)
                }
            }, { address ->
                        ifViewAttached {
                            it.updateAddress(convertToZoneOrAddress((address.toPresentationModel())))
                        }
                    })
        }
    }

    private fun subscribeAddress(position: Position, isAddressOny: Boolean) {
        subscribe(ADDRESS_UPDATE) {
            // Removing the listener before retrying keeps it one-shot, and a result that is still
            // unresolved subscribes again.
            unSubscribe(ADDRESS_UPDATE)
            resolveAddress(position, isAddressOny)
        }
    }

    private fun subscribeZone(position: Position) {
        subscribe(ZONE_UPDATE) {
            unSubscribe(ZONE_UPDATE)
            // Only the position is passed, so the retry runs with isAddressOny at its default of
            // false.
            resolveAddress(position)
        }
    }
}
