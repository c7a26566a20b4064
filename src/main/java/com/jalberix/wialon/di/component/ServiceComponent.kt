/*
 * Dagger subcomponent whose builder yields a component that fills the @Inject members of the two
 * push service classes passed to it.
 */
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

    fun injectFCMService(service: com.jalberix.wialon.pushes.FirebasePushService)
    fun injectHMSService(service: com.jalberix.wialon.pushes.HuaweiPushService)
}
