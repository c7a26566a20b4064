/*
 * Hands out ChangeGeoFencesGroupVisibility interactors. newInstance constructs each one around the
 * SessionRepository that the stored provider returns when get is called.
 */
package com.jalberix.wialon.domain.interactor.geofence;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeGeoFencesGroupVisibility_Factory implements Factory<ChangeGeoFencesGroupVisibility> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Only stores the provider. A null provider is accepted here and surfaces as a
   * NullPointerException at the first get.
   */
  public ChangeGeoFencesGroupVisibility_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ChangeGeoFencesGroupVisibility get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static ChangeGeoFencesGroupVisibility_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ChangeGeoFencesGroupVisibility_Factory(sessionRepositoryProvider);
  }

  public static ChangeGeoFencesGroupVisibility newInstance(SessionRepository sessionRepository) {
    return new ChangeGeoFencesGroupVisibility(sessionRepository);
  }
}
