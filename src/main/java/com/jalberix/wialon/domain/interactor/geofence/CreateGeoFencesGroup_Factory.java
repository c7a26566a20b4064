/*
 * Produces CreateGeoFencesGroup interactors with the same two dependencies, in the same order, as
 * the single-geofence creation factory: GeoFenceRepository, then SessionRepository. The factory
 * holds no state beyond the two providers. One factory instance can therefore serve any number of
 * get calls, each returning a separate interactor.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGeoFencesGroup_Factory implements Factory<CreateGeoFencesGroup> {
  private final Provider<GeoFenceRepository> repositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public CreateGeoFencesGroup_Factory(Provider<GeoFenceRepository> repositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CreateGeoFencesGroup get() {
    return newInstance(repositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static CreateGeoFencesGroup_Factory create(
      Provider<GeoFenceRepository> repositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Calls no provider; both are first resolved in get.
    return new CreateGeoFencesGroup_Factory(repositoryProvider, sessionRepositoryProvider);
  }

  public static CreateGeoFencesGroup newInstance(GeoFenceRepository repository,
      SessionRepository sessionRepository) {
    return new CreateGeoFencesGroup(repository, sessionRepository);
  }
}
