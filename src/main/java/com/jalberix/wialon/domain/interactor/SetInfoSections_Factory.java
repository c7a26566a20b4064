/*
 * Supplies SetInfoSections instances by reading a SessionRepository from the stored provider on
 * each get() and passing it to the constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetInfoSections_Factory implements Factory<SetInfoSections> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetInfoSections_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * A null provider shows up here as a NullPointerException rather than when the factory is
   * constructed, since the constructor does not check it.
   */
  @Override
  public SetInfoSections get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static SetInfoSections_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetInfoSections_Factory(sessionRepositoryProvider);
  }

  public static SetInfoSections newInstance(SessionRepository sessionRepository) {
    return new SetInfoSections(sessionRepository);
  }
}
