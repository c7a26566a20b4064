/*
 * Supplies ClearNewUnits objects. get() reads a SessionRepository from the stored provider, and
 * newInstance hands it to the constructor, so every call gives a fresh object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearNewUnits_Factory implements Factory<ClearNewUnits> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public ClearNewUnits_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ClearNewUnits get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static ClearNewUnits_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ClearNewUnits_Factory(sessionRepositoryProvider);
  }

  /**
   * Lets code that already holds a SessionRepository build the object without going through a
   * provider.
   */
  public static ClearNewUnits newInstance(SessionRepository sessionRepository) {
    return new ClearNewUnits(sessionRepository);
  }
}
