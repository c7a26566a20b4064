/*
 * Supplies the IntentNavigator from NavigatorModule.provideIntentNavigator with no injected
 * inputs, following the same pattern as the AppNavigator factory beside it.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideIntentNavigatorFactory implements Factory<IntentNavigator> {
  private final NavigatorModule module;

  public NavigatorModule_ProvideIntentNavigatorFactory(NavigatorModule module) {
    this.module = module;
  }

  @Override
  public IntentNavigator get() {
    // No instance is kept here, so repeated calls return whatever the module method returns each
    // time.
    return provideIntentNavigator(module);
  }

  public static NavigatorModule_ProvideIntentNavigatorFactory create(NavigatorModule module) {
    return new NavigatorModule_ProvideIntentNavigatorFactory(module);
  }

  public static IntentNavigator provideIntentNavigator(NavigatorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntentNavigator());
  }
}
