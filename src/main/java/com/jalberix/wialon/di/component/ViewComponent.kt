/*
 * Dagger subcomponent for members injection: each inject overload fills the @Inject members of a
 * view, adapter or view holder created outside the object graph, using bindings the parent
 * component exposes.
 */
package com.jalberix.wialon.di.component

import com.jalberix.wialon.presentation.support.views.streaming.StreamingView
import com.jalberix.wialon.presentation.support.views.streaming.StreamingViewFullScreen
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackViewFullScreen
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
    /**
     * Dagger picks the overload by the argument's declared type, so a subclass passed in has only
     * the members of the listed class and its supertypes injected.
     */
    fun inject(viewHolder: com.jalberix.wialon.presentation.main.groups.ItemViewHolder)
    fun inject(adapter: com.jalberix.wialon.presentation.main.units.UnitsListAdapter)
    fun inject(view: StreamingView)
    fun inject(view: StreamingViewFullScreen)
    fun inject(view: PlaybackViewFullScreen)
    fun inject(adapter: com.jalberix.wialon.presentation.geofences.geofences.GeoFencesListAdapter)
    fun inject(holder: com.jalberix.wialon.presentation.geofences.geofencesgroups.GeofenceViewHolder)
}
