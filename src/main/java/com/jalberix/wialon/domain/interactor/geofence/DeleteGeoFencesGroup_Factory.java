/*
 * Creates DeleteGeoFencesGroup interactors, taking a SessionRepository first and a
 * GeoFenceRepository second, the same order as the single-geofence delete factory. get turns the
 * two stored providers into repository values and builds a new interactor through newInstance.
 * Nothing is cached, so every call gets a distinct object.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteGeoFencesGroup_Factory implements Factory<DeleteGeoFencesGroup> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  /**
   * Stores both providers unchanged and performs no lookup, so constructing this factory has no
   * effect on either repository.
   */
  public DeleteGeoFencesGroup_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
  }

  @Override
  public DeleteGeoFencesGroup get() {
    return newInstance(sessionRepositoryProvider.get(), geoFenceRepositoryProvider.get());
  }

  public static DeleteGeoFencesGroup_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider) {
    return new DeleteGeoFencesGroup_Factory(sessionRepositoryProvider, geoFenceRepositoryProvider);
  }

  public static DeleteGeoFencesGroup newInstance(SessionRepository sessionRepository,
      GeoFenceRepository geoFenceRepository) {
    return new DeleteGeoFencesGroup(sessionRepository, geoFenceRepository);
  }
}
