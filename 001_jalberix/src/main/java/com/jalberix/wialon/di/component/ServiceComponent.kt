package com.jalberix.wialon.di.component

import dagger.Subcomponent

/**
 * Injects the push services.
 */
@Subcomponent
interface ServiceComponent {

    @Subcomponent.Builder
    interface Builder {
        fun build(): ServiceComponent
    }
}
