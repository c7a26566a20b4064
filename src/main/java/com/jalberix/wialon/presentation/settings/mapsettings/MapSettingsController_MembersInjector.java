/*
 * Sets the mapSettingsViewModel field on an already created MapSettingsController. injectMembers()
 * obtains a view model from the provider and hands it to the static injectMapSettingsViewModel(),
 * which assigns the field directly.
 */
package com.jalberix.wialon.presentation.settings.mapsettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapSettingsController_MembersInjector implements MembersInjector<MapSettingsController> {
  private final Provider<MapSettingsViewModel> mapSettingsViewModelProvider;

  public MapSettingsController_MembersInjector(
      Provider<MapSettingsViewModel> mapSettingsViewModelProvider) {
    this.mapSettingsViewModelProvider = mapSettingsViewModelProvider;
  }

  public static MembersInjector<MapSettingsController> create(
      Provider<MapSettingsViewModel> mapSettingsViewModelProvider) {
    return new MapSettingsController_MembersInjector(mapSettingsViewModelProvider);
  }

  @Override
  public void injectMembers(MapSettingsController instance) {
    injectMapSettingsViewModel(instance, mapSettingsViewModelProvider.get());
  }

  public static void injectMapSettingsViewModel(MapSettingsController instance,
      MapSettingsViewModel mapSettingsViewModel) {
    // Direct assignment with no check, so a null from the provider is stored as is, and any
    // earlier value is overwritten.
    instance.mapSettingsViewModel = mapSettingsViewModel;
  }
}
