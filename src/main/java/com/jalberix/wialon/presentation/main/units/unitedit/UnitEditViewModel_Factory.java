/*
 * Creates UnitEditViewModel objects on demand. The three providers are stored at construction, and
 * each get() call takes one value from each and passes them in constructor order to newInstance.
 * create() builds the factory statically, and newInstance() builds a view model from dependencies
 * the caller already holds.
 */
package com.jalberix.wialon.presentation.main.units.unitedit;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.LoadIcons;
import com.jalberix.wialon.domain.interactor.item.UpdateUnitProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitEditViewModel_Factory implements Factory<UnitEditViewModel> {
  private final Provider<UpdateUnitProperties> updateUnitPropertiesProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<LoadIcons> loadIconsProvider;

  public UnitEditViewModel_Factory(
      Provider<UpdateUnitProperties> updateUnitPropertiesProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<LoadIcons> loadIconsProvider) {
    this.updateUnitPropertiesProvider = updateUnitPropertiesProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.loadIconsProvider = loadIconsProvider;
  }

  @Override
  public UnitEditViewModel get() {
    // Providers are queried on every call in the order update properties, analytics, icons. If one
    // of them throws, no view model is built.
    return newInstance(
        updateUnitPropertiesProvider.get(), analyticsPostEventProvider.get(), loadIconsProvider.get());
  }

  public static UnitEditViewModel_Factory create(
      Provider<UpdateUnitProperties> updateUnitPropertiesProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<LoadIcons> loadIconsProvider) {
    return new UnitEditViewModel_Factory(
        updateUnitPropertiesProvider, analyticsPostEventProvider, loadIconsProvider);
  }

  public static UnitEditViewModel newInstance(
      UpdateUnitProperties updateUnitProperties,
      AnalyticsPostEvent analyticsPostEvent,
      LoadIcons loadIcons) {
    // Arguments reach the constructor exactly as given, with no provider involved.
    return new UnitEditViewModel(updateUnitProperties, analyticsPostEvent, loadIcons);
  }
}
