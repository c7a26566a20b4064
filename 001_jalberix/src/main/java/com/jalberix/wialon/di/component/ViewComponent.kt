package com.jalberix.wialon.di.component

import dagger.Subcomponent

/**
 * Injects the custom views and view holders that are made outside a controller.
 */
@Subcomponent
interface ViewComponent {

    @Subcomponent.Builder
    interface Builder {
        fun build(): ViewComponent
    }
    fun inject(adapter: com.jalberix.wialon.presentation.geofences.geofences.GeoFencesListAdapter)
    fun inject(holder: com.jalberix.wialon.presentation.geofences.geofencesgroups.GeofenceViewHolder)
}
