/*
 * Supplies DeleteGeoFence interactors from a SessionRepository and a GeoFenceRepository. Here the
 * session repository is the first argument everywhere, the reverse of the creation factories in
 * this package. Code calling create or newInstance directly must pass arguments in this order, and
 * because the two types differ, reversing them does not compile.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteGeoFence_Factory implements Factory<DeleteGeoFence> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  public DeleteGeoFence_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
  }

  @Override
  public DeleteGeoFence get() {
    // Resolves the session provider before the geofence provider, matching the argument order of
    // newInstance.
    return newInstance(sessionRepositoryProvider.get(), geoFenceRepositoryProvider.get());
  }

  public static DeleteGeoFence_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    return new DeleteGeoFence_Factory(sessionRepositoryProvider, geoFenceRepositoryProvider);
  }

  public static DeleteGeoFence newInstance(SessionRepository sessionRepository,
      GeoFenceRepository geoFenceRepository) {
    return new DeleteGeoFence(sessionRepository, geoFenceRepository);
  }
}
