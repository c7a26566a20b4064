/*
 * Supplies UpdateGeoFencesGroup objects. get() resolves the single GeoFenceRepository provider and
 * forwards the repository to newInstance, which calls the constructor.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateGeoFencesGroup_Factory implements Factory<UpdateGeoFencesGroup> {
  private final Provider<GeoFenceRepository> repositoryProvider;

  public UpdateGeoFencesGroup_Factory(Provider<GeoFenceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateGeoFencesGroup get() {
    // Each call builds a new UpdateGeoFencesGroup; no instance is held between calls.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateGeoFencesGroup_Factory create(
      Provider<GeoFenceRepository> repositoryProvider) {
    return new UpdateGeoFencesGroup_Factory(repositoryProvider);
  }

  /**
   * Direct construction path for callers that already own a repository.
   */
  public static UpdateGeoFencesGroup newInstance(GeoFenceRepository repository) {
    return new UpdateGeoFencesGroup(repository);
  }
}
