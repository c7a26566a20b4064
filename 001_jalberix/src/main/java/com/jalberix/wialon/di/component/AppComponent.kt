package com.jalberix.wialon.di.component

import com.jalberix.wialon.di.module.AppModule
import com.jalberix.wialon.di.module.DataSourceModule
import com.jalberix.wialon.di.module.EventFactoryModule
import com.jalberix.wialon.di.module.RepositoriesModule
import com.jalberix.wialon.initializer.Initializer
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AppModule::class,
        RepositoriesModule::class,
        DataSourceModule::class,
        EventFactoryModule::class
    ]
)
interface AppComponent {
    fun appInitializer(): Initializer
}
