/*
 * Supplies GetGeoFencesTab objects. get() asks the stored SessionRepository provider for a
 * repository and passes it to newInstance, which calls the single-argument constructor.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGeoFencesTab_Factory implements Factory<GetGeoFencesTab> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetGeoFencesTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetGeoFencesTab get() {
    // Nothing is cached here. Each call builds a new GetGeoFencesTab around whatever repository
    // the provider returns at that moment.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetGeoFencesTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetGeoFencesTab_Factory(sessionRepositoryProvider);
  }

  public static GetGeoFencesTab newInstance(SessionRepository sessionRepository) {
    return new GetGeoFencesTab(sessionRepository);
  }
}
