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
}
