/*
 * Produces SetDateOfLocalExpirationAlertShown objects from a SessionRepository supplied by the
 * held provider. get() fetches the repository and newInstance() builds the result.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetDateOfLocalExpirationAlertShown_Factory implements Factory<SetDateOfLocalExpirationAlertShown> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetDateOfLocalExpirationAlertShown_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * The repository is fetched again on every call, so the factory itself keeps no instance and no
   * repository.
   */
  @Override
  public SetDateOfLocalExpirationAlertShown get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static SetDateOfLocalExpirationAlertShown_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetDateOfLocalExpirationAlertShown_Factory(sessionRepositoryProvider);
  }

  /**
   * Usable without providers when a SessionRepository is already available.
   */
  public static SetDateOfLocalExpirationAlertShown newInstance(
      SessionRepository sessionRepository) {
    return new SetDateOfLocalExpirationAlertShown(sessionRepository);
  }
}
