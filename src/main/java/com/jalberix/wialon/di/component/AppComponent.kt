/*
 * Declares the app-wide Dagger component: a singleton graph built from four modules that hands out
 * the app initializer and opens activity, view and service subcomponents.
 */
package com.jalberix.wialon.di.component

import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.AppModule
import com.jalberix.wialon.di.module.DataSourceModule
import com.jalberix.wialon.di.module.EventFactoryModule
import com.jalberix.wialon.di.module.NavigatorModule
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

    /**
     * Both modules are required, so each call yields an activity graph tied to the given activity
     * and navigator setup.
     */
    fun activityComponent(activityModule: ActivityModule, navigatorModule: NavigatorModule): ActivityComponent

    fun createViewComponent(): ViewComponent.Builder

    fun createServiceComponent(): ServiceComponent.Builder
}
