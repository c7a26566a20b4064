/*
 * Builds GetGeoFencesGroupsWithVisibility instances for Dagger. Both providers are kept as fields
 * and read on every get(), which hands one GeoFenceRepository and one SessionRepository to
 * newInstance. As a result, each call yields a new use-case object.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGeoFencesGroupsWithVisibility_Factory implements Factory<GetGeoFencesGroupsWithVisibility> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Only assigns the fields, so a null provider does not fail here; it raises a
   * NullPointerException once get() calls it.
   */
  public GetGeoFencesGroupsWithVisibility_Factory(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetGeoFencesGroupsWithVisibility get() {
    // Repositories are fetched in argument order, geofence first and then session. Whether they
    // are shared or new depends on how those providers are bound.
    return newInstance(geoFenceRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetGeoFencesGroupsWithVisibility_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Static entry point for wiring code, equivalent to calling the public constructor.
    return new GetGeoFencesGroupsWithVisibility_Factory(geoFenceRepositoryProvider, sessionRepositoryProvider);
  }

  public static GetGeoFencesGroupsWithVisibility newInstance(GeoFenceRepository geoFenceRepository,
      SessionRepository sessionRepository) {
    return new GetGeoFencesGroupsWithVisibility(geoFenceRepository, sessionRepository);
  }
}
