/*
 * Creates UpdateGeoFencesGroupDescription use cases whose constructor takes two GeoFenceRepository
 * values. get() resolves both stored providers, repositoryProvider first, and passes them
 * positionally to newInstance, so a new object results per call.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateGeoFencesGroupDescription_Factory implements Factory<UpdateGeoFencesGroupDescription> {
  private final Provider<GeoFenceRepository> repositoryProvider;

  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  /**
   * Same-typed parameters are bound by position only. The first argument always lands in
   * repositoryProvider and the second in geoFenceRepositoryProvider.
   */
  public UpdateGeoFencesGroupDescription_Factory(Provider<GeoFenceRepository> repositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
  }

  @Override
  public UpdateGeoFencesGroupDescription get() {
    // Reordering these calls would silently swap which repository the use case receives for each
    // constructor slot.
    return newInstance(repositoryProvider.get(), geoFenceRepositoryProvider.get());
  }

  public static UpdateGeoFencesGroupDescription_Factory create(
      Provider<GeoFenceRepository> repositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    return new UpdateGeoFencesGroupDescription_Factory(repositoryProvider, geoFenceRepositoryProvider);
  }

  public static UpdateGeoFencesGroupDescription newInstance(GeoFenceRepository repository,
      GeoFenceRepository geoFenceRepository) {
    // Passes the arguments through in the order received.
    return new UpdateGeoFencesGroupDescription(repository, geoFenceRepository);
  }
}
