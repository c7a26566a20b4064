/*
 * Supplies GetGeoFences objects. Its single GeoFenceRepository provider is read inside get(), and
 * the repository is handed to newInstance, which calls the constructor.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGeoFences_Factory implements Factory<GetGeoFences> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  public GetGeoFences_Factory(Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
  }

  @Override
  public GetGeoFences get() {
    // No result is kept, so every call constructs a separate GetGeoFences.
    return newInstance(geoFenceRepositoryProvider.get());
  }

  public static GetGeoFences_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    return new GetGeoFences_Factory(geoFenceRepositoryProvider);
  }

  /**
   * Allows direct construction when a repository is already at hand.
   */
  public static GetGeoFences newInstance(GeoFenceRepository geoFenceRepository) {
    return new GetGeoFences(geoFenceRepository);
  }
}
