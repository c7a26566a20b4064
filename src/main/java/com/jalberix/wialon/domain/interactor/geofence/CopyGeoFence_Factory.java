/*
 * Creates CopyGeoFence interactors backed by a GeoFenceRepository. The provider given to the
 * constructor or create is held in a final field and queried once per get call.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyGeoFence_Factory implements Factory<CopyGeoFence> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  public CopyGeoFence_Factory(Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
  }

  @Override
  public CopyGeoFence get() {
    return newInstance(geoFenceRepositoryProvider.get());
  }

  public static CopyGeoFence_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    return new CopyGeoFence_Factory(geoFenceRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a GeoFenceRepository instance.
   */
  public static CopyGeoFence newInstance(GeoFenceRepository geoFenceRepository) {
    return new CopyGeoFence(geoFenceRepository);
  }
}
