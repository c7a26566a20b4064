/*
 * Creates GetGeoFencesWithVisibilityState use cases for Dagger. The constructor captures a
 * GeoFenceRepository provider and a SessionRepository provider. Each get() resolves both, geofence
 * first, and forwards them to newInstance, which constructs a new object per call.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGeoFencesWithVisibilityState_Factory implements Factory<GetGeoFencesWithVisibilityState> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Keeps the providers unresolved, so building this factory does not force either repository into
   * existence.
   */
  public GetGeoFencesWithVisibilityState_Factory(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetGeoFencesWithVisibilityState get() {
    // Each invocation re-queries both providers. A repeated get() therefore sees whatever the
    // bindings return at that point, not a stored value.
    return newInstance(geoFenceRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetGeoFencesWithVisibilityState_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetGeoFencesWithVisibilityState_Factory(geoFenceRepositoryProvider, sessionRepositoryProvider);
  }

  public static GetGeoFencesWithVisibilityState newInstance(GeoFenceRepository geoFenceRepository,
      SessionRepository sessionRepository) {
    // Argument order mirrors the use-case constructor: geofence repository first, session
    // repository second.
    return new GetGeoFencesWithVisibilityState(geoFenceRepository, sessionRepository);
  }
}
