/*
 * Builds GetGeoFencesForResource interactors on request from a GeoFenceRepository provider and a
 * SessionRepository provider. The constructor and create only store the providers. get asks each
 * one for a value, geofence repository first, and passes the pair to newInstance, which returns a
 * new interactor on every call.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGeoFencesForResource_Factory implements Factory<GetGeoFencesForResource> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetGeoFencesForResource_Factory(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetGeoFencesForResource get() {
    return newInstance(geoFenceRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetGeoFencesForResource_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetGeoFencesForResource_Factory(geoFenceRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Usable with concrete repositories when no providers are at hand. It applies no checks and
   * forwards both arguments to the constructor in the same order.
   */
  public static GetGeoFencesForResource newInstance(GeoFenceRepository geoFenceRepository,
      SessionRepository sessionRepository) {
    return new GetGeoFencesForResource(geoFenceRepository, sessionRepository);
  }
}
