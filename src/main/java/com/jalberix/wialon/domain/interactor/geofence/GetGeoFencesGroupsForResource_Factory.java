/*
 * Supplies GetGeoFencesGroupsForResource objects to Dagger's object graph. The factory keeps one
 * provider for each constructor dependency. Each get() call pulls a GeoFenceRepository and a
 * SessionRepository from those providers and builds a fresh instance through newInstance.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGeoFencesGroupsForResource_Factory implements Factory<GetGeoFencesGroupsForResource> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Only stores the providers and never calls them, so no repository is resolved until get() runs.
   */
  public GetGeoFencesGroupsForResource_Factory(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetGeoFencesGroupsForResource get() {
    // Java evaluates arguments left to right, so the geofence repository is requested before the
    // session repository.
    return newInstance(geoFenceRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetGeoFencesGroupsForResource_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetGeoFencesGroupsForResource_Factory(geoFenceRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Lets code that already holds both repositories build the use case directly, without going
   * through providers.
   */
  public static GetGeoFencesGroupsForResource newInstance(GeoFenceRepository geoFenceRepository,
      SessionRepository sessionRepository) {
    return new GetGeoFencesGroupsForResource(geoFenceRepository, sessionRepository);
  }
}
