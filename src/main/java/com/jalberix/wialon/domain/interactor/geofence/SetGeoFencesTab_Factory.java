/*
 * Produces SetGeoFencesTab objects. get() resolves the SessionRepository provider and passes the
 * repository to newInstance, which calls the constructor.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetGeoFencesTab_Factory implements Factory<SetGeoFencesTab> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetGeoFencesTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SetGeoFencesTab get() {
    // A new SetGeoFencesTab is built on every call; this factory keeps no instance between calls.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static SetGeoFencesTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetGeoFencesTab_Factory(sessionRepositoryProvider);
  }

  /**
   * Static shortcut for constructing the use case from a repository already in hand.
   */
  public static SetGeoFencesTab newInstance(SessionRepository sessionRepository) {
    return new SetGeoFencesTab(sessionRepository);
  }
}
