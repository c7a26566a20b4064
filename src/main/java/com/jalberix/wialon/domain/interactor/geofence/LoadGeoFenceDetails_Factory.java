/*
 * Builds LoadGeoFenceDetails use cases. The factory stores providers for a GeoFenceRepository and
 * a SessionRepository. On each get() it resolves them in that order and passes both to
 * newInstance, which returns a new LoadGeoFenceDetails every time.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadGeoFenceDetails_Factory implements Factory<LoadGeoFenceDetails> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Assignment only; neither provider is invoked until an instance is requested.
   */
  public LoadGeoFenceDetails_Factory(Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LoadGeoFenceDetails get() {
    // The provider results are not stored, so two calls may receive different repository objects
    // if the bindings are unscoped.
    return newInstance(geoFenceRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static LoadGeoFenceDetails_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new LoadGeoFenceDetails_Factory(geoFenceRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Parameter order, geofence repository then session repository, must match the use-case
   * constructor it delegates to.
   */
  public static LoadGeoFenceDetails newInstance(GeoFenceRepository geoFenceRepository,
      SessionRepository sessionRepository) {
    return new LoadGeoFenceDetails(geoFenceRepository, sessionRepository);
  }
}
