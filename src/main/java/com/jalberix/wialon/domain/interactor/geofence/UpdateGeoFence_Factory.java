/*
 * Supplies UpdateGeoFence objects. get() reads the stored GeoFenceRepository provider and passes
 * the repository to newInstance, which runs the constructor.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateGeoFence_Factory implements Factory<UpdateGeoFence> {
  private final Provider<GeoFenceRepository> repositoryProvider;

  public UpdateGeoFence_Factory(Provider<GeoFenceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateGeoFence get() {
    // Nothing is cached, so each call returns a distinct UpdateGeoFence.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateGeoFence_Factory create(Provider<GeoFenceRepository> repositoryProvider) {
    return new UpdateGeoFence_Factory(repositoryProvider);
  }

  /**
   * Builds the use case directly from a given repository.
   */
  public static UpdateGeoFence newInstance(GeoFenceRepository repository) {
    return new UpdateGeoFence(repository);
  }
}
