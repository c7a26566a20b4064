/*
 * Builds CreateGeoFence interactors from a GeoFenceRepository and a SessionRepository. The
 * geofence repository comes first in every signature here, as in the interactor constructor that
 * newInstance calls. get resolves both providers in that order and returns a new interactor each
 * time.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGeoFence_Factory implements Factory<CreateGeoFence> {
  private final Provider<GeoFenceRepository> repositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public CreateGeoFence_Factory(Provider<GeoFenceRepository> repositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CreateGeoFence get() {
    // Both repositories are obtained before construction, so a failure from either provider means
    // no interactor is returned.
    return newInstance(repositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static CreateGeoFence_Factory create(
      Provider<GeoFenceRepository> repositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new CreateGeoFence_Factory(repositoryProvider, sessionRepositoryProvider);
  }

  public static CreateGeoFence newInstance(GeoFenceRepository repository,
      SessionRepository sessionRepository) {
    return new CreateGeoFence(repository, sessionRepository);
  }
}
