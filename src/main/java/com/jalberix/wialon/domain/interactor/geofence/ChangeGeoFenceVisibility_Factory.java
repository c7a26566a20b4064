/*
 * Supplies ChangeGeoFenceVisibility interactors whose only dependency is a SessionRepository. The
 * repository is read from the stored provider each time get is called and handed to newInstance.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeGeoFenceVisibility_Factory implements Factory<ChangeGeoFenceVisibility> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public ChangeGeoFenceVisibility_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ChangeGeoFenceVisibility get() {
    // Each call creates a new interactor. Whether the session repository is shared between
    // interactors depends only on the provider.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static ChangeGeoFenceVisibility_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ChangeGeoFenceVisibility_Factory(sessionRepositoryProvider);
  }

  public static ChangeGeoFenceVisibility newInstance(SessionRepository sessionRepository) {
    return new ChangeGeoFenceVisibility(sessionRepository);
  }
}
