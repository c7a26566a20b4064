/*
 * Supplies GeoFenceSelectionViewModel instances to Dagger from Providers of GetGeoFences and
 * GetGeoFencesGroups. get reads one value from each provider, GetGeoFences first, and passes both
 * to newInstance, which calls the view model constructor.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection;

import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFenceSelectionViewModel_Factory implements Factory<GeoFenceSelectionViewModel> {
  private final Provider<GetGeoFences> getGeoFencesProvider;

  private final Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider;

  public GeoFenceSelectionViewModel_Factory(Provider<GetGeoFences> getGeoFencesProvider,
      Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider) {
    this.getGeoFencesProvider = getGeoFencesProvider;
    this.getGeoFencesGroupsProvider = getGeoFencesGroupsProvider;
  }

  @Override
  public GeoFenceSelectionViewModel get() {
    // Every call builds a new view model; the two use cases are whatever the providers return at
    // that moment.
    return newInstance(getGeoFencesProvider.get(), getGeoFencesGroupsProvider.get());
  }

  public static GeoFenceSelectionViewModel_Factory create(
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<GetGeoFencesGroups> getGeoFencesGroupsProvider) {
    return new GeoFenceSelectionViewModel_Factory(getGeoFencesProvider, getGeoFencesGroupsProvider);
  }

  /**
   * Lets callers with both use cases in hand build the view model without providers.
   */
  public static GeoFenceSelectionViewModel newInstance(GetGeoFences getGeoFences,
      GetGeoFencesGroups getGeoFencesGroups) {
    return new GeoFenceSelectionViewModel(getGeoFences, getGeoFencesGroups);
  }
}
