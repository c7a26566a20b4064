/*
 * Both bindings carry @ActivityContext, so injection sites must use that annotation to receive
 * them; IntentNavigator wraps the Activity passed to the module's constructor, while AppNavigator
 * takes no arguments.
 */
package com.jalberix.wialon.di.module

import android.app.Activity
import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import dagger.Module
import dagger.Provides

/**
 * One navigator of each kind per activity: MainActivity gives the AppNavigator its routers and the
 * presenters navigate through the same instance.
 */
@Module
class NavigatorModule(private val activity: Activity) {

    @Provides
    @ActivityContext
    fun provideAppNavigator(): AppNavigator = AppNavigator()

    @Provides
    @ActivityContext
    fun provideIntentNavigator(): IntentNavigator = IntentNavigator(activity)
}
