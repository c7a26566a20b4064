/*
 * Produces GetGeoFencesGroups objects on demand. get() reads the stored GeoFenceRepository
 * provider and passes the result to newInstance, which calls the constructor.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGeoFencesGroups_Factory implements Factory<GetGeoFencesGroups> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  public GetGeoFencesGroups_Factory(Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
  }

  @Override
  public GetGeoFencesGroups get() {
    // Nothing here caches the result, so every call creates a new GetGeoFencesGroups.
    return newInstance(geoFenceRepositoryProvider.get());
  }

  public static GetGeoFencesGroups_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    return new GetGeoFencesGroups_Factory(geoFenceRepositoryProvider);
  }

  /**
   * Static path for building the use case from an existing repository without a provider.
   */
  public static GetGeoFencesGroups newInstance(GeoFenceRepository geoFenceRepository) {
    return new GetGeoFencesGroups(geoFenceRepository);
  }
}
