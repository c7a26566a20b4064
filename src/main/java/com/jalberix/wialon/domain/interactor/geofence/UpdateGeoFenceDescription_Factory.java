/*
 * Builds UpdateGeoFenceDescription objects whose constructor takes two GeoFenceRepository
 * arguments. The factory keeps one provider for each argument. On every get() it reads both
 * providers and passes the results to newInstance in the same order.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateGeoFenceDescription_Factory implements Factory<UpdateGeoFenceDescription> {
  private final Provider<GeoFenceRepository> repositoryProvider;

  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  /**
   * Both parameters share one type, so only their position tells them apart. The first becomes
   * repositoryProvider and the second geoFenceRepositoryProvider.
   */
  public UpdateGeoFenceDescription_Factory(Provider<GeoFenceRepository> repositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
  }

  @Override
  public UpdateGeoFenceDescription get() {
    // This order must match newInstance and the constructor. Swapping the two would still compile
    // but hand each repository to the other parameter.
    return newInstance(repositoryProvider.get(), geoFenceRepositoryProvider.get());
  }

  public static UpdateGeoFenceDescription_Factory create(
      Provider<GeoFenceRepository> repositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    return new UpdateGeoFenceDescription_Factory(repositoryProvider, geoFenceRepositoryProvider);
  }

  public static UpdateGeoFenceDescription newInstance(GeoFenceRepository repository,
      GeoFenceRepository geoFenceRepository) {
    // Forwards the first argument as repository and the second as geoFenceRepository, unchanged.
    return new UpdateGeoFenceDescription(repository, geoFenceRepository);
  }
}
